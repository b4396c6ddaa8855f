/*
 * Pairs a session_token string with a BizInfo object, both held by reference and null until set;
 * the class declares itself Serializable for Java serialization.
 */
package com.brilelia.lib.business.session;

import java.io.Serializable;

public class MKSession implements Serializable {

    private String session_token;
    private BizInfo biz_info;

    public String getSession_token() {
        return session_token;
    }

    public void setSession_token(String session_token) {
        this.session_token = session_token;
    }

    public BizInfo getBiz_info() {
        return biz_info;
    }

    public void setBiz_info(BizInfo biz_info) {
        this.biz_info = biz_info;
    }
}
