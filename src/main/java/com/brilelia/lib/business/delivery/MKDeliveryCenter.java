/*
 * Builds signed GET requests for delivery data: the logistics information of one order, the child
 * regions under a region code (paged or not), and province, city and district names for a
 * longitude and latitude. Each method copies the common parameters into a fresh map, adds its own
 * fields, signs the map and puts the signature last. It then sends the request and parses the JSON
 * reply into a response model whose code selects onSuccess or onFail, while a transport failure
 * goes to onError.
 */
package com.brilelia.lib.business.delivery;

import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;

import org.json.JSONObject;

import java.util.HashMap;

public class MKDeliveryCenter {

    /**
     * 获取物流信息
     *
     * @param orderUid
     * @param listener
     */
    public static void getDeliveryInfo(String orderUid, final MKBusinessListener listener) {
        // An empty or null order id, or a null listener, ends the call silently: no request is
        // sent and no callback ever fires.
        if (TextUtils.isEmpty(orderUid) || listener == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        params.put("order_uid", orderUid);

        // The signature covers every key put so far; a parameter added after this line would go
        // out unsigned.
        String sign = ApiUtils.getApiSign(params);
        params.put("api_sign", sign);

        MKNetworkWrap.getInstance().get(MKUrl.DELIVERY_GET, params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject response) {
                // Any reply that arrives is parsed first, and only then does its code pick the
                // callback, so onFail still receives the full parsed response.
                MKDeliveryInfoResponse resp = MKDeliveryInfoResponse.parseModel(response.toString(), MKDeliveryInfoResponse.class);
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 获取指定区域的下级区域列表
     *
     * @param parentCode
     */
    public static void regionList(String parentCode, int offset, int count, final MKBusinessListener listener) {
        // Only the listener is checked here; parentCode is sent as given, and offset and count
        // become decimal strings, for example offset 20 and count 10 are sent as "20" and "10".
        if (listener == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());

        params.put("region_code", parentCode);
        params.put("offset", String.valueOf(offset));
        params.put("count", String.valueOf(count));

        String sign = ApiUtils.getApiSign(params);
        params.put("api_sign", sign);

        MKNetworkWrap.getInstance().get(MKUrl.DELIVERY_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKRegionListResponse resp = MKRegionListResponse.parseModel(response.toString(), MKRegionListResponse.class);
                // This overload also needs a positive total_count: a success code with total_count
                // 0 goes to onFail, so a caller paging past the last region sees an empty page as
                // a failure.
                if (MKResponseCode.SUCCESS.equals(resp.getCode()) && resp.getData().getTotal_count() > 0) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 获取指定区域的下级区域列表
     *
     * @param parentCode
     */
    public static void regionList(String parentCode, final MKBusinessListener listener) {
        // The overload without paging sends only the region code, no offset or count, and reports
        // any success code as success even when the list is empty.
        if (listener == null) {
            return;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());

        params.put("region_code", parentCode);

        String sign = ApiUtils.getApiSign(params);
        params.put("api_sign", sign);

        MKNetworkWrap.getInstance().get(MKUrl.DELIVERY_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKRegionListResponse resp = MKRegionListResponse.parseModel(response.toString(), MKRegionListResponse.class);
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 根据经度和纬度获取经纬度所在的省份、市、区县名称信息
     *
     * @param longitude
     * @param latitude
     * @param listener
     */
    public static void latLongToAddress(String longitude, String latitude, final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());

        // Blank coordinates are left out of the map rather than sent as empty values, so they are
        // also outside the signature.
        if (!TextUtils.isEmpty(longitude)) {
            params.put("longitude", longitude);
        }

        if (!TextUtils.isEmpty(latitude)) {
            params.put("latitude", latitude);
        }

        String sign = ApiUtils.getApiSign(params);
        params.put("api_sign", sign);

        MKNetworkWrap.getInstance().get(MKUrl.LAT_LONG_TO_ADDRESS, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                MKLatLongToAddressResponse resp = MKLatLongToAddressResponse.parseModel(response.toString(), MKLatLongToAddressResponse.class);
                if (MKResponseCode.SUCCESS.equals(resp.getCode())) {
                    listener.onSuccess(resp);
                } else {
                    listener.onFail(resp);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }
}
