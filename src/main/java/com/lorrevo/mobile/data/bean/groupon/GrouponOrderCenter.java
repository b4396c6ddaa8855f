/*
 * Requests one page of group-buy orders from MKUrl.MY_GROUP_BUY, parses the JSON reply into a
 * GrouponOrderListResponse and reports it through an MKBusinessListener.
 */
package com.lorrevo.mobile.data.bean.groupon;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;

import org.json.JSONObject;

import java.util.HashMap;

public class GrouponOrderCenter {

    public static void grouponOrderList(int status, long offset, int count, final MKBusinessListener listener) {
        // Bad paging arguments or a null listener end the call silently with no callback, so a
        // caller passing count 0 never hears back; status is not checked.
        if (offset < 0 || count <= 0 || listener == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());
        params.put("status", String.valueOf(status));
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));
        // The sign is computed last, over the common params plus status, offset and count, so a
        // parameter added after this line would not be covered by it.
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.MY_GROUP_BUY, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                GrouponOrderListResponse response = GrouponOrderListResponse.parseModel(jsonObject.toString(), GrouponOrderListResponse.class);
                // Calling equals on the constant keeps a null code from throwing; any other code
                // goes to onFail with the parsed response.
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
