/*
 * Uploads a text together with a version string to the app trace endpoint and reports the outcome
 * to an optional listener. The request carries the common parameters plus a signature, and the
 * reply's code field decides between success and failure.
 */
package com.brilelia.lib.business.crash;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;

import org.json.JSONObject;

import java.util.HashMap;

public class CrashCenter {

    public static void sendText(String version, String text, final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());

        params.put("version", version);
        params.put("text", text);

        // The signature is computed over the common parameters, version and text before api_sign
        // is put, so it never covers itself; any key added after this line would be left out of
        // it.
        String sign = ApiUtils.getApiSign(params);
        params.put("api_sign", sign);

        MKNetworkWrap.getInstance().post(MKUrl.APP_TRACE, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // A null listener is allowed: the reply is then not even parsed, and network
                // errors are dropped the same way.
                if(listener != null) {
                    MKBaseResponse resp = MKBaseResponse.parseModel(response.toString(),MKBaseResponse.class);
                    if(MKResponseCode.SUCCESS.equals(resp.getCode())){
                        listener.onSuccess(resp);
                    } else {
                        listener.onFail(resp);
                    }
                }
            }

            @Override
            public void onError() {
                if(listener != null) {
                    listener.onError();
                }
            }
        });
    }
}
