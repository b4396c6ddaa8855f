/*
 * Sends a change-password request: it builds a signed parameter map, posts it, and reports the
 * outcome to the caller's listener as success, fail or error.
 */
package com.lorrevo.mobile.data.bean.login;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;

import org.json.JSONObject;

import java.util.HashMap;

public class UpdataLoginPasswordCenter {

	public static void updataLoginPassword(String oldPassword, String newPassword, final MKBusinessListener listener) {

		HashMap<String, String> mapParams = new HashMap<>();
		mapParams.putAll(ApiUtils.getCommonParams());
		// Both passwords go out as hashes from ApiUtils.md5Encrypt, not as entered.
		mapParams.put("old_pass", ApiUtils.md5Encrypt(oldPassword));
		mapParams.put("password",ApiUtils.md5Encrypt(newPassword));
		// The sign is computed over every entry put so far, so it must be added last; a parameter
		// put after this line would not be covered.
		mapParams.put("api_sign", ApiUtils.getApiSign(mapParams));

		MKNetworkWrap.getInstance().post(MKUrl.USET_PASSWORD_UPDATE, mapParams, new MKNetwork.NetworkListener() {
			
			@Override
			public void onSuccess(JSONObject obj) {
				UpdataLoginPasswordResponse response =  UpdataLoginPasswordResponse.parseModel(obj.toString(), UpdataLoginPasswordResponse.class);
				// Any code other than SUCCESS, a null code included, goes to onFail with the
				// parsed response.
				if(MKResponseCode.SUCCESS.equals(response.getCode())) {
					listener.onSuccess(response);
				}else {
					listener.onFail(response);
				}
			}
			
			@Override
			public void onError() {
				listener.onError();
			}
		});
	}
}
