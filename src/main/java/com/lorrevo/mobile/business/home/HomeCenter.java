/*
 * Loads home-screen data from several endpoints and reports it to the callers' listeners. Two
 * request styles appear. The older methods build a HashMap from the ApiUtils common params, add
 * their own keys and finally an api_sign computed over that map. The TMS methods use the inherited
 * buildParams, unsignedParams and signParams helpers. Some methods pass the raw JSON callback
 * straight through; others parse the reply and choose between onSuccess, onFail and onError
 * themselves. The navigation bar falls back to a bundled asset on any failure, so its listener is
 * only ever called through onSuccess.
 */
package com.lorrevo.mobile.business.home;

import com.google.gson.Gson;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.business.BaseBusiness;
import com.lorrevo.mobile.data.bean.home.HomeResponse;
import com.lorrevo.mobile.data.bean.home.NavigationbarResponse;
import com.lorrevo.mobile.data.bean.home.TMSHomeApiBean;
import com.lorrevo.mobile.utils.FileUtils;
import com.lorrevo.mobile.utils.Utils;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class HomeCenter extends BaseBusiness {

    /**
     * 首页加载
     *
     * @param listener
     */
    public static void loadHomePage(MKNetwork.NetworkListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());
        params.put("tms_target", "brilelia_welcomeindex");
        // api_sign is computed from the map before it is added, so the signature covers every
        // other key but not itself; a key put after this line would not be part of it.
        params.put("api_sign", ApiUtils.getApiSign(params));
        MKNetworkWrap.getInstance().get(MKUrl.HOME_PAGE, params, listener);
    }

    /**
     * 每日首页数据加载
     */
    public static void loadDailyHomePage(final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());
        params.put("daily", "1");
        params.put("api_sign", ApiUtils.getApiSign(params));
        MKNetworkWrap.getInstance().get(MKUrl.HOME_PAGE, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                HomeResponse dailyAPIBean = HomeResponse.parseModel(response.toString(), HomeResponse.class);
                // Success needs a non-null bean whose code is non-empty and equals
                // MKResponseCode.SUCCESS; otherwise onFail runs, receiving null when parsing
                // produced no bean.
                if (Utils.isNotNull(dailyAPIBean) && Utils.isNotEmpty(dailyAPIBean.getCode()) && MKResponseCode.SUCCESS.equals(dailyAPIBean.getCode())) {
                    listener.onSuccess(dailyAPIBean);
                } else {
                    listener.onFail(dailyAPIBean);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 美丽生活首页数据加载
     *
     * @param listener
     */
    public static void loadBeautyLifeHomePage(MKNetwork.NetworkListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());
        // Coordinates are read from the application at call time and sent as their String.valueOf
        // text, and count is fixed at 8.
        params.put("lon", String.valueOf(BaseApplication.getInstance().lastLongitude));
        params.put("lat", String.valueOf(BaseApplication.getInstance().lastLatitude));
        params.put("count", "8");
        params.put("api_sign", ApiUtils.getApiSign(params));
        MKNetworkWrap.getInstance().get(MKUrl.BEAUTYLIFE_HOMEPAGE_GET, params, listener);
    }

    /**
     * 获取底部导航栏数据
     *
     * @param listener
     */
    public static void loadNavigationBar(MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());
        params.put("code", "nav_bar");
        params.put("api_sign", ApiUtils.getApiSign(params));
        final MKBusinessListener finalListener = listener;
        MKNetworkWrap.getInstance().get(MKUrl.ALADDIN_GET_DATA, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                NavigationbarResponse navigationbarResponse = NavigationbarResponse.parseModel(response.toString(), NavigationbarResponse.class);
                // A reply that is null, or that lacks a SUCCESS code, falls back to the bundled
                // navigation.json instead of reporting a failure.
                if (Utils.isNotNull(navigationbarResponse) && Utils.isNotEmpty(navigationbarResponse.getCode()) && MKResponseCode.SUCCESS.equals(navigationbarResponse.getCode())) {
                    finalListener.onSuccess(navigationbarResponse);
                } else {
                    loadLocalNavigationBar(finalListener);
                }
            }

            @Override
            public void onError() {
                // A network error takes the same local fallback, so the caller still gets a
                // navigation bar.
                loadLocalNavigationBar(finalListener);
            }
        });
    }

    /**
     * 加载本地的底部导航栏数据
     */
    static void loadLocalNavigationBar(MKBusinessListener listener) {
        // Reads the asset synchronously on the calling thread, then hands the parsed bean to
        // onSuccess without checking its code or whether parsing returned null.
        String dataStr = FileUtils.readAssetText(BaseApplication.getInstance().getApplicationContext(), "navigation.json");
        NavigationbarResponse navigationbarResponse = NavigationbarResponse.parseModel(dataStr, NavigationbarResponse.class);

        listener.onSuccess(navigationbarResponse);
    }

    /**
     * TMS首页加载
     *
     * @param params
     * @param listener
     */
    public static void loadTmsHomePage(Map<String, String> params, final MKBusinessListener listener) {
        // Caller params are merged after tms_target is set, so a caller-supplied tms_target
        // replaces home_page; for example, passing {tms_target=x} sends x.
        final Map<String, String> data = buildParams("tms_target", "home_page");

        if (params != null) {
            data.putAll(params);
        }
        unsignedParams(data);
        signParams(data);

        MKNetworkWrap.getInstance().get(MKUrl.NEW_TMS_URL, data, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                // The reply is parsed with a fresh Gson instance rather than parseModel, and the
                // bean then goes to dispatchResult.
                TMSHomeApiBean apiBean = new Gson().fromJson(response.toString(), TMSHomeApiBean.class);
                dispatchResult(apiBean, listener);
            }

            @Override
            public void onError() {
                dispatchError(listener);
            }
        });

    }

    /**
     * TMS版默认页加载
     *
     * @param params
     * @param listener
     */
    public static void loadTmsDefaultPage(Map<String, String> params, final MKBusinessListener listener) {
        // buildParams is called with no pairs, so the page requested rests entirely on the
        // caller's params; with null params, only what buildParams supplies is sent.
        final Map<String, String> data = buildParams();

        if (params != null) {
            data.putAll(params);
        }

        unsignedParams(data);
        signParams(data);

        MKNetworkWrap.getInstance().get(MKUrl.NEW_TMS_URL, data, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                TMSHomeApiBean tmsHomeApiBean = new Gson().fromJson(response.toString(), TMSHomeApiBean.class);

                dispatchResult(tmsHomeApiBean, listener);
            }

            @Override
            public void onError() {
                dispatchError(listener);
            }
        });

    }
}
