/*
 * Sends two signed POST requests for chat history: one records a conversation between the two
 * accounts and an id, and the other fetches details for a list of contact ids. Each callback
 * parses the JSON into a response model. It forwards that model to onSuccess when its code equals
 * the success code and to onFail otherwise, and maps a transport failure to onError.
 */
package com.lorrevo.mobile.data.bean.im;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;

import org.json.JSONObject;

import java.util.HashMap;

public class IMCommunication {

    public static void saveImHistory( long ba_id,  String ba_netease_accid ,final String ws_netease_accid, final MKBusinessListener mkBusinessListener) {
        final HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        // The long id is turned into its decimal string, since every parameter value is a String.
        paramMap.put("ba_id", ba_id+"");
        paramMap.put("channel", "android");
        paramMap.put("ba_netease_accid", ba_netease_accid);
        paramMap.put("ws_netease_accid", ws_netease_accid);
        // Added after every other entry because the signature is computed from the parameters
        // already in the map.
        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        MKNetworkWrap.getInstance().post(MKUrl.SAVE_IM_HISTORY, paramMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKBaseResponse mkBaseResponse = (MKBaseResponse) MKBaseResponse.parseModel(
                        response.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(mkBaseResponse.getCode())) {
                    mkBusinessListener.onSuccess(mkBaseResponse);
                } else {
                    mkBusinessListener.onFail(mkBaseResponse);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }

    public static void getNewestContactList(String idString ,final MKBusinessListener mkBusinessListener){
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        // idString is sent as given; the caller in this document passes ids joined by commas with
        // a trailing comma, such as "a,b,".
        paramMap.put("ids", idString);
        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        MKNetworkWrap.getInstance().post(MKUrl.GET_NEWEST_CONTACT_LIST, paramMap, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // Parsed as IMHistoryData so the listener can read its history list without
                // another parse.
                IMHistoryData mkBaseResponse = (IMHistoryData) IMHistoryData.parseModel(
                        response.toString(), IMHistoryData.class);
                if (MKResponseCode.SUCCESS.equals(mkBaseResponse.getCode())) {
                    mkBusinessListener.onSuccess(mkBaseResponse);
                } else {
                    mkBusinessListener.onFail(mkBaseResponse);
                }
            }

            @Override
            public void onError() {
                mkBusinessListener.onError();
            }
        });
    }
}
