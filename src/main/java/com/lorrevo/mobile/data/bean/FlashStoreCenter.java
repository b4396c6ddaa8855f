/*
 * Looks up a store by store number, by delivery address plus city, or by longitude and latitude,
 * through the shared network wrapper. Each method takes the common request parameters, adds its
 * own keys, signs the map last and sends it: GET for the number and point lookups, POST for the
 * address lookup. The response JSON is parsed into a FlashStoreResponse and passed to the caller's
 * listener. A success code goes to onSuccess, any other code goes to onFail with the parsed
 * response, and a network error goes to onError. No state is kept between calls, so results arrive
 * only through the listener.
 */
package com.lorrevo.mobile.data.bean;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 门店接口
 */
public class FlashStoreCenter {

    /**
     * 根据门店号查询门店
     *
     * @param storeNo:门店号
     * @param listener
     */
    public static void getStoreByNo(String storeNo, final MKBusinessListener listener) {
        // The common parameters form the base map, and the lookup key is added on top of them.
        HashMap<String, String> apiParams = ApiUtils.getCommonParams();
        // The store number is sent under the key consigneeUid, not under a key named after the
        // store.
        apiParams.put("consigneeUid", storeNo);
        // Signing comes last so the signature is computed over every parameter already in the map;
        // a key put after this line would not be part of the signed input.
        apiParams.put("api_sign", ApiUtils.getApiSign(apiParams));
        MKNetworkWrap.getInstance().get(MKUrl.GET_STORE_BY_NO, apiParams, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                FlashStoreResponse cartLatestResponse = MKBaseResponse.
                        parseModel(response.toString(),FlashStoreResponse.class);
                // Comparing from the success constant means a null code counts as a failure and
                // goes to onFail instead of throwing.
                if (MKResponseCode.SUCCESS.equals(cartLatestResponse.getCode())) {
                    listener.onSuccess(cartLatestResponse);
                } else {
                    // A failed lookup still hands back the parsed response, so the caller can
                    // inspect its code.
                    listener.onFail(cartLatestResponse);
                }
            }

            @Override
            public void onError() {
                // A transport error carries no payload, so the listener only gets a bare onError.
                listener.onError();
            }
        });
    }

    /**
     * 根据收货地址查询门店
     *
     * @param address
     * @param listener
     */
    public static void getStoreByAddr(String address, String city,
                                      final MKBusinessListener listener) {
        HashMap<String, String> apiParams = ApiUtils.getCommonParams();
        apiParams.put("address", address);
        apiParams.put("city", city);
        apiParams.put("api_sign", ApiUtils.getApiSign(apiParams));
        // Unlike the other two lookups, the address query is sent as a POST.
        MKNetworkWrap.getInstance().post(MKUrl.GET_STORE_BY_ADDR, apiParams, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                FlashStoreResponse cartLatestResponse = MKBaseResponse.
                        parseModel(response.toString(),FlashStoreResponse.class);
                if (MKResponseCode.SUCCESS.equals(cartLatestResponse.getCode())) {
                    listener.onSuccess(cartLatestResponse);
                } else {
                    listener.onFail(cartLatestResponse);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });

    }

    /**
     * 根据经纬度查询门店
     *
     * @param longitude:经度
     * @param latitude:纬度
     * @param listener
     */
    public static void getStoreByPoint(double longitude, double latitude,
                                       final MKBusinessListener listener) {
        HashMap<String, String> apiParams = ApiUtils.getCommonParams();
        // Coordinates are turned into strings with String.valueOf before signing, so a longitude
        // of 121.5 is sent and signed as "121.5".
        apiParams.put("longitude", String.valueOf(longitude));
        apiParams.put("latitude", String.valueOf(latitude));
        apiParams.put("api_sign", ApiUtils.getApiSign(apiParams));
        MKNetworkWrap.getInstance().get(MKUrl.GET_STORE_BY_LA_LO, apiParams, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                FlashStoreResponse cartLatestResponse = MKBaseResponse.
                        parseModel(response.toString(),FlashStoreResponse.class);
                if (MKResponseCode.SUCCESS.equals(cartLatestResponse.getCode())) {
                    listener.onSuccess(cartLatestResponse);
                } else {
                    listener.onFail(cartLatestResponse);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });

    }
}
