/*
 * Holds a user's tokens, ids and profile strings together with a long id, all through plain
 * getters and setters. It carries both a string user_id and a numeric id, set independently, so
 * nothing keeps the two consistent. Every field is a string or a long, so an instance can be
 * written with Java serialization, tokens included.
 */
package com.brilelia.lib.business.user;

import java.io.Serializable;

public class MKUser implements Serializable {

    private String access_token;
    private String refresh_token;
    private String user_id;
    private String user_name;
    private String invitation_code;
    private String level_name;
    /**
     * A fresh instance holds 0 here, not null as the string fields do.
     */
    private long id;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getInvitation_code() {
        return invitation_code;
    }

    public void setInvitation_code(String invitation_code) {
        this.invitation_code = invitation_code;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
