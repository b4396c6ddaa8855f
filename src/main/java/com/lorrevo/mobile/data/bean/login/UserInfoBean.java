package com.lorrevo.mobile.data.bean.login;

import java.io.Serializable;

/**
 * The signed-in user's profile (GET_USER_INFO). sex: 0 male, 1 female, 2 secret; birthday
 * yyyy-MM-dd.
 */
public class UserInfoBean implements Serializable {

	private String user_id;
	private String name;
	private String phone;
	private String head_url;
	private int sex;
	private String birthday;
	private String push_id;
	private String netease_accid;
	private String netease_token;

	public String getUser_id() {
		return user_id;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phone;
	}

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getPush_id() {
		return push_id;
	}

	public String getNetease_accid() {
		return netease_accid;
	}

	public String getNetease_token() {
		return netease_token;
	}
}
