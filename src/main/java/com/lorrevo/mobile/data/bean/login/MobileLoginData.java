/*
 * Serializable holder with one login field, read through getLogin and null until set.
 */
package com.lorrevo.mobile.data.bean.login;

import java.io.Serializable;

public class MobileLoginData implements Serializable{

	private MobileLoginBean login;

	public void setLogin(MobileLoginBean login) {
		this.login = login;
	}
	
	public MobileLoginBean getLogin() {
		return login;
	}
	
}
