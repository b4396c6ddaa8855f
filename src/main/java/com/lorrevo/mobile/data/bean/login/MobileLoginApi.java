/*
 * Response wrapper for mobile login; getData returns a MobileLoginData, which in turn holds the
 * login bean.
 */
package com.lorrevo.mobile.data.bean.login;

import com.brilelia.lib.business.base.MKBaseResponse;

public class MobileLoginApi extends MKBaseResponse{
	
	private MobileLoginData data;

	public void setData(MobileLoginData data) {
		this.data = data;
	}
	
	@Override
	public MobileLoginData getData() {
		return data;
	}
	
}
