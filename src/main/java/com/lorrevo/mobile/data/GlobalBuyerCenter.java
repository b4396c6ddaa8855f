/*
 * Requests one page of global buyer messages, starting from a given id, and reports the parsed
 * GlobalBuyerMsgResponse to the listener. A success code goes to onSuccess, any other code to
 * onFail, and a network error to onError.
 */
package com.lorrevo.mobile.data;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.lorrevo.mobile.data.bean.GlobalBuyerMsgResponse;

import org.json.JSONObject;

import java.util.HashMap;

public class GlobalBuyerCenter {

    public static void messageList(long beginId, int pageSize, final MKBusinessListener listener) {
        // A page size of zero or less, or a null listener, returns without sending a request and
        // without any callback.
        if (pageSize <= 0) {
            return;
        }

        if (listener == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        params.put("begin_id", String.valueOf(beginId));
        params.put("page_size", String.valueOf(pageSize));
        // The signature covers every parameter already in the map, so it has to be added last.
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.GLOBAL_BUYER_MSG_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                GlobalBuyerMsgResponse response = GlobalBuyerMsgResponse.parseModel(jsonObject.toString(), GlobalBuyerMsgResponse.class);

                if (MKResponseCode.SUCCESS.equals(response.getCode())) {
                    listener.onSuccess(response);
                } else {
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
