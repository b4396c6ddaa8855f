package com.lorrevo.mobile.data.bean.login;

import java.io.Serializable;

/**
 * The "login" part of an SMS log-in answer: the session tokens of the signed-in user.
 */
public class MobileLoginBean implements Serializable {

	private String access_token;
	private String refresh_token;

	public String getAccess_token() {
		return access_token;
	}

	public String getRefresh_token() {
		return refresh_token;
	}
}
