/*
 * Stores one participant of a group buy as five private fields with plain getters and setters and
 * no validation. is_captain is an int, not a boolean, so callers compare it against a value
 * themselves; join_time is a long whose unit is not set here. It implements Serializable.
 */
package com.lorrevo.mobile.data.bean.groupbuy;

import java.io.Serializable;

public class GroupBuyMember implements Serializable {
    private long join_time;
    private int is_captain;
    private String head_img_url;
    private String nickname;
    private String user_id;

    public long getJoin_time() {
        return join_time;
    }

    public void setJoin_time(long join_time) {
        this.join_time = join_time;
    }

    public int getIs_captain() {
        return is_captain;
    }

    public void setIs_captain(int is_captain) {
        this.is_captain = is_captain;
    }

    public String getHead_img_url() {
        return head_img_url;
    }

    public void setHead_img_url(String head_img_url) {
        this.head_img_url = head_img_url;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
