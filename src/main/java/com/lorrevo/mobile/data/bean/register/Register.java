package com.lorrevo.mobile.data.bean.register;

import java.io.Serializable;

/**
 * The data of a registration answer: the new user's tokens.
 */
public class Register implements Serializable {

    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
