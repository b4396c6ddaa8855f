/*
 * Requests home-page data from the server through the shared network wrapper. Both calls build the
 * same signed parameter set: the common parameters plus an api_sign over them. The first hands the
 * raw network listener to the request. The second decodes the JSON into a tab-config response and,
 * by its code, routes it to onSuccess, onFail or onError of a business listener.
 */
package com.brilelia.lib.business.home;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 首页配置中心
 */
public class MKHomeConfigCenter {

    /**
     * 获取首页数据
     */
    public static void getHomepageData(MKNetwork.NetworkListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());
        // The sign is computed before api_sign is put into the map, so it covers only the common
        // parameters.
        params.put("api_sign", ApiUtils.getApiSign(params));
        MKNetworkWrap mkNetworkWrap = MKNetworkWrap.getInstance();
        String url = MKUrl.HOME_PAGE;
        mkNetworkWrap.get(url, params, listener);
    }

    /**
     * 获取首页Tab配置
     */
    public static void getHomeTabConfig(final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());
        params.put("api_sign", ApiUtils.getApiSign(params));
        MKNetworkWrap mkNetworkWrap = MKNetworkWrap.getInstance();
        String url = MKUrl.HOME_TAB_CONFIG;
        mkNetworkWrap.get(url, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKHomeTabConfigResponse response = MKHomeTabConfigResponse.parseModel(jsonObject.toString(), MKHomeTabConfigResponse.class);

                // Calling equals on the constant means a null code returns false and goes to
                // onFail instead of throwing.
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
