/*
 * Requests store data for a seller: a paged store list with optional area, location and keyword
 * filters, one store's detail by uid or by coordinates, and the delivery types a seller supports.
 * Each request method fills the map returned by ApiUtils.getCommonParams with its own fields, adds
 * api_sign last, and sends a GET through the MKNetworkWrap singleton. The JSON answer is parsed
 * into a response class and handed to the listener's onSuccess when its code equals SUCCESS, else
 * to onFail; a failed request calls onError with no response. Both detail lookups parse into
 * MKStoreDetailResponse, so one listener can serve either.
 */
package com.brilelia.lib.business.shop;

import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;

import org.json.JSONObject;

import java.util.HashMap;

public class MKStoreCenter {

    /**
     * 获取商家网点列表
     * @param offset
     * @param count
     * @param sellerId
     * @param provinceCode
     * @param cityCode
     * @param longitude
     * @param latitude
     * @param listener
     */
    public static void getStoreSellerList(
            long offset,
            int count,
            long sellerId,
            String provinceCode,
            String cityCode,
            String extra,
            String longitude,
            String latitude,
            String keyword,
            final MKBusinessListener listener
    ) {

        // Delegates with supportPickUp fixed at 0, so this overload always sends
        // support_pick_up=0.
        getStoreSellerList(
                offset,
                count,
                sellerId,
                0,
                provinceCode,
                cityCode,
                extra,
                longitude,
                latitude,
                keyword,
                listener
        );
    }

    /**
     * 获取商家网点列表
     * @param offset
     * @param count
     * @param sellerId
     * @param provinceCode
     * @param cityCode
     * @param longitude
     * @param latitude
     * @param listener
     */
    public static void getStoreSellerList(
            long offset,
            int count,
            long sellerId,
            int supportPickUp,
            String provinceCode,
            String cityCode,
            String extra,
            String longitude,
            String latitude,
            String keyword,
            final MKBusinessListener listener
    ) {

        // Fields go into the map returned by getCommonParams; offset, count, seller_id and
        // support_pick_up are always sent, the rest only when given.
        HashMap<String, String> paramsMap = ApiUtils.getCommonParams();

        // Numbers are sent as decimal text, e.g. offset 20 and count 10 become "20" and "10".
        paramsMap.put("offset", String.valueOf(offset));

        paramsMap.put("count", String.valueOf(count));

        paramsMap.put("seller_id", String.valueOf(sellerId));

        paramsMap.put("support_pick_up", String.valueOf(supportPickUp));

        // Province and city are skipped when null or empty, so an empty string is treated the same
        // as no filter.
        if (!TextUtils.isEmpty(provinceCode)) {
            paramsMap.put("province_code", provinceCode);
        }

        if (!TextUtils.isEmpty(cityCode)) {
            paramsMap.put("city_code", cityCode);
        }

        // Location and keyword are skipped only when null; an empty string is still sent as an
        // empty value, unlike the area codes above.
        if (null != longitude) {
            paramsMap.put("longitude", longitude);
        }

        if (null != latitude) {
            paramsMap.put("latitude", latitude);
        }

        if (null != keyword) {
            paramsMap.put("keyword", keyword);
        }

        // Signed after every optional field so the signature covers exactly the keys sent; a field
        // put after this line would be left out of it.
        paramsMap.put("api_sign", ApiUtils.getApiSign(paramsMap));

        MKNetworkWrap.getInstance().get(MKUrl.STORE_GET_SELLER_LIST, paramsMap,
                new MKNetwork.NetworkListener() {
                    // Runs whenever the request returns JSON; a server-side failure also arrives
                    // here and is told apart only by its code.
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        MKStoreSellerListResponse storeSellerListResponse = MKBaseResponse.parseModel(
                            jsonObject.toString(), MKStoreSellerListResponse.class);

                        // Only the code decides the branch; unlike getServiceInfo, a SUCCESS
                        // answer with no data still reaches onSuccess.
                        if (MKResponseCode.SUCCESS.equals(storeSellerListResponse.getCode())) {
                            listener.onSuccess(storeSellerListResponse);
                        } else {
                            listener.onFail(storeSellerListResponse);
                        }
                    }

                    // Called when no JSON answer is available; the listener gets onError with no
                    // response object, so it has no code or message to show.
                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }
        );
    }

    /**
     * 获取网点详情
     * @param storeUid
     * @param listener
     */
    public static void getStoreSellerDetail(
            String storeUid,
            final MKBusinessListener listener){

        // Only store_uid is added, and it is put as given, with no null or empty check.
        HashMap<String, String> paramsMap = ApiUtils.getCommonParams();

        paramsMap.put("store_uid", storeUid);

        paramsMap.put("api_sign", ApiUtils.getApiSign(paramsMap));

        MKNetworkWrap.getInstance().get(MKUrl.STORE_GET_STORE_DETAIL, paramsMap,
                new MKNetwork.NetworkListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        MKStoreDetailResponse storeDetailResponse = MKBaseResponse.parseModel(
                                jsonObject.toString(), MKStoreDetailResponse.class);

                        if (MKResponseCode.SUCCESS.equals(storeDetailResponse.getCode())) {
                            listener.onSuccess(storeDetailResponse);
                        } else {
                            listener.onFail(storeDetailResponse);
                        }
                    }

                    @Override
                    public void onError() {
                        listener.onError();

                    }
                }
        );
    }

    /**
     * 根据经纬度获取网点详情
     * @param longitude
     * @param latitude
     * @param sellerId
     * @param listener
     */
    public static void getStoreSellerDetailByLL(
            double longitude,
            double latitude,
            long sellerId,
            final MKBusinessListener listener
    ){
        // Coordinates become text through String.valueOf(double): 116.4 becomes "116.4", but
        // magnitudes below 0.001 use exponent form, so 0.0001 becomes "1.0E-4".
        HashMap<String, String> paramsMap = ApiUtils.getCommonParams();

        paramsMap.put("longitude", String.valueOf(longitude));

        paramsMap.put("latitude", String.valueOf(latitude));

        paramsMap.put("seller_id", String.valueOf(sellerId));

        paramsMap.put("api_sign", ApiUtils.getApiSign(paramsMap));

        MKNetworkWrap.getInstance().get(MKUrl.STORE_GET_STORE_DETAIL_BY_LL, paramsMap,
                new MKNetwork.NetworkListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        MKStoreDetailResponse storeDetailResponse = MKBaseResponse.parseModel(
                                jsonObject.toString(), MKStoreDetailResponse.class);

                        if (MKResponseCode.SUCCESS.equals(storeDetailResponse.getCode())) {
                            listener.onSuccess(storeDetailResponse);
                        } else {
                            listener.onFail(storeDetailResponse);
                        }
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }
        );
    }

    /**
     * 获取网点配送信息
     * @param sellerId
     * @param listener
     */
    public static void getStoreDeliveryTypeSupport(
            long sellerId,
            final MKBusinessListener listener
    ){

        // Only the seller id is needed; the answer is parsed into
        // MKStoreDeliveryTypeSupportResponse.
        HashMap<String, String> paramsMap = ApiUtils.getCommonParams();

        paramsMap.put("seller_id", String.valueOf(sellerId));

        paramsMap.put("api_sign", ApiUtils.getApiSign(paramsMap));

        // Delivery support is fetched per seller, not per store.
        MKNetworkWrap.getInstance().get(MKUrl.STORE_GET_STORE_DELIVERY_TYPE_SUPPORT, paramsMap,
                new MKNetwork.NetworkListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {

                        MKStoreDeliveryTypeSupportResponse deliveryTypeSupportResponse = MKBaseResponse.
                                parseModel(jsonObject.toString(), MKStoreDeliveryTypeSupportResponse.class);

                        if (MKResponseCode.SUCCESS.equals(deliveryTypeSupportResponse.getCode())) {
                            listener.onSuccess(deliveryTypeSupportResponse);
                        } else {
                            listener.onFail(deliveryTypeSupportResponse);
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
