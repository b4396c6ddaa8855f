/*
 * Fetches a seller's contact details: getServiceInfo builds a parameter map from the common
 * parameters plus the seller id, signs it, and sends it as a GET through the MKNetworkWrap
 * singleton. The JSON answer is parsed into an MKServiceInfoResponse and handed to the caller's
 * listener: onSuccess only when the code is SUCCESS and data is present, onFail otherwise, and
 * onError when the request itself fails.
 */
package com.brilelia.lib.business.service;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;

import org.json.JSONObject;

import java.util.HashMap;

public class MKServiceCenter {

    /**
     * 获取商家联系方式
     *
     * @param sellerId
     */
    public static void getServiceInfo(long sellerId, final MKBusinessListener listener) {

        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.putAll(ApiUtils.getCommonParams());

        paramsMap.put("seller_id", String.valueOf(sellerId));

        // The signature is computed over the map as it stands here, so any new parameter must be
        // put before this line to be covered by it.
        paramsMap.put("api_sign", ApiUtils.getApiSign(paramsMap));

        MKNetworkWrap.getInstance().get(MKUrl.GET_SERVICE_INFO, paramsMap,
                new MKNetwork.NetworkListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        MKServiceInfoResponse serviceInfoResponse = MKBaseResponse.parseModel(
                                jsonObject.toString(), MKServiceInfoResponse.class);

                        if (MKResponseCode.SUCCESS.equals(serviceInfoResponse.getCode())
                                && serviceInfoResponse.getData() != null
                                ) {
                            listener.onSuccess(serviceInfoResponse);

                        } else {
                            listener.onFail(serviceInfoResponse);
                        }
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }
        );
    }

}
