/*
 * Builds signed GET requests for the home page endpoint. Both methods start from the common
 * parameters and add api_sign last. The first hands the raw JSON straight to the caller's network
 * listener. The second asks for the daily variant, parses the reply into a HomeResponse and routes
 * it to onSuccess or onFail by its response code, or to onError on a transport failure.
 */
package com.lorrevo.mobile.data.bean.home;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;

import org.json.JSONObject;

import java.util.HashMap;

public class HomeDailyCenter {

    public static void getHomepageData(MKNetwork.NetworkListener networkListener){
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        // The signature is computed from the map as it stands, so it must be the last entry put
        // in.
        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        MKNetworkWrap.getInstance().get(MKUrl.HOME_PAGE,paramMap,networkListener);
    }

    public static void getHomepageDailyData(final MKBusinessListener mkBusinessListener){
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.putAll(ApiUtils.getCommonParams());
        // Set before signing so the daily flag is covered by api_sign.
        paramMap.put("daily","1");
        paramMap.put("api_sign", ApiUtils.getApiSign(paramMap));
        MKNetworkWrap.getInstance().get(MKUrl.HOME_PAGE,paramMap,new MKNetwork.NetworkListener(){

            @Override
            public void onSuccess(JSONObject response) {
                HomeResponse mkBaseResponse = (HomeResponse) HomeResponse.parseModel(
                        response.toString(), HomeResponse.class);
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
