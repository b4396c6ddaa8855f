package com.lorrevo.beautylive.im.msg;

/**
 * Profile of a chat partner (a beauty adviser) from the newest contact list reply, cached by
 * Netease account id.
 */
public class IMHistory {

	private long user_id;
	private String netease_accid;
	private String nick_name;
	private String avatar;
	private String aptitude;

	public long getUser_id() {
		return user_id;
	}

	public void setUser_id(long user_id) {
		this.user_id = user_id;
	}

	public String getNetease_accid() {
		return netease_accid;
	}

	public void setNetease_accid(String netease_accid) {
		this.netease_accid = netease_accid;
	}

	public String getNick_name() {
		return nick_name;
	}

	public void setNick_name(String nick_name) {
		this.nick_name = nick_name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAptitude() {
		return aptitude;
	}

	public void setAptitude(String aptitude) {
		this.aptitude = aptitude;
	}
}
