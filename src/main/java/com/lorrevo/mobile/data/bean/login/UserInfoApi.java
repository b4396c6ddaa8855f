/*
 * Response wrapper whose getData returns a UserInfoBean, null until set.
 */
package com.lorrevo.mobile.data.bean.login;

import com.brilelia.lib.business.base.MKBaseResponse;

public class UserInfoApi extends MKBaseResponse{

	private UserInfoBean data;

	public void setData(UserInfoBean data) {
		this.data = data;
	}
	
	@Override
	public UserInfoBean getData() {
		return data;
	}
	
}
