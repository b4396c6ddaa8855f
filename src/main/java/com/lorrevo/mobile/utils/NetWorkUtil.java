/*
 * Wraps the app's HTTP endpoints as static calls. Each call builds a signed parameter map, sends
 * it through the shared MKNetworkWrap instance and parses the JSON reply into a typed response
 * bean. Every method starts from ApiUtils.getCommonParams, adds its own keys, and adds api_sign
 * last, computed over every key put before it. Results come back through callbacks: the caller's
 * MKBusinessListener gets onSuccess when the bean's code matches MKResponseCode.SUCCESS, onFail
 * with the parsed bean otherwise, and onError when the network layer reports an error. getUserInfo
 * is the only method that also writes reply fields into MKStorage before notifying the listener;
 * the class itself holds no state.
 */
package com.lorrevo.mobile.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.ApiUtils;
import com.lorrevo.mobile.data.bean.classifyproduct.ClassifyApi;
import com.lorrevo.mobile.data.bean.goods.DanMuApi;
import com.lorrevo.mobile.data.bean.goods.GoodsApiBean;
import com.lorrevo.mobile.data.bean.groupbuy.GroupBuyGoodsAPI;
import com.lorrevo.mobile.data.bean.groupbuy.GroupBuySuggestionResponse;
import com.lorrevo.mobile.data.bean.login.MobileLoginApi;
import com.lorrevo.mobile.data.bean.login.UserInfoApi;
import com.lorrevo.mobile.data.bean.register.RegisterBean;
import com.lorrevo.mobile.data.bean.scannerproduct.ScannerProductApi;
import com.lorrevo.mobile.data.bean.scannerproduct.ScannerProductUserPraiseApi;
import com.lorrevo.mobile.data.bean.scannerstore.ScannerStoreApi;
import com.lorrevo.mobile.data.bean.store.StoreDetailApiBean;
import com.lorrevo.mobile.data.bean.store.StoreListApi;
import com.lorrevo.mobile.data.bean.togetherorder.TogetherOrderApi;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * All members are static, so nothing here needs an instance. Read-style calls go out as GET, while
 * the four profile updates, the mobile login and the subscribe call go out as POST.
 */
public class NetWorkUtil {
    /**
     * 获取商品详情
     *
     * @param itemId
     *         商品id
     * @param promotionId
     *         活动编号
     * @param listener
     *         监听
     */
    public static void getGoodsDetail(String itemId, String promotionId,
            final MKBusinessListener listener) {
        // Parameters go straight into the map returned by getCommonParams, and every request key
        // must be in it before getApiSign reads it below.
        HashMap<String, String> params = ApiUtils.getCommonParams();
        params.put("item_uid", itemId);
        // stock_code is only sent for a non-empty promotionId, so a null or "" promotion produces
        // a request without that key rather than one carrying an empty value.
        if (!TextUtils.isEmpty(promotionId)) {
            params.put("stock_code", promotionId);
        }
        // The signature is computed over the map as it stands at this point, so api_sign has to
        // remain the last key added; a key put after this call would be sent but not covered by
        // the signature.
        params.put("api_sign", ApiUtils.getApiSign(params));

        // The anonymous network listener captures the caller's listener, which is why that
        // parameter is declared final.
        MKNetworkWrap.getInstance().get(MKUrl.GOODS_DETAIL, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // jsonObject.toString() re-serialises the already parsed reply so that Gson can
                // map its fields onto GoodsApiBean by name.
                GoodsApiBean goodsApiBean = new Gson().fromJson(jsonObject.toString(), GoodsApiBean.class);

                // Calling equals on the SUCCESS constant rather than on the bean's code means a
                // missing or null code compares false and lands in onFail instead of throwing.
                if (MKResponseCode.SUCCESS.equals(goodsApiBean.getCode())) {
                    listener.onSuccess(goodsApiBean);
                } else {
                    // A non-success reply still passes the parsed bean to onFail, so the caller
                    // can inspect the code the server returned.
                    listener.onFail(goodsApiBean);
                }
            }

            @Override
            public void onError() {
                // A network-level error has no parsed reply, so onError is called without an
                // argument.
                listener.onError();
            }
        });
    }

    /**
     * 获取海淘信息
     *
     * @param itemId
     *         商品id
     * @param listener
     *         监听
     */
    public static void getGlobalBuyerSuggestion(String itemId, final MKBusinessListener listener) {
        HashMap<String, String> params = ApiUtils.getCommonParams();
        params.put("item_uid", itemId);
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.GLOBAL_BUYER_SUGGESTION, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                GroupBuySuggestionResponse suggestionResponse = new Gson().fromJson(jsonObject.toString(),
                        GroupBuySuggestionResponse.class);

                // Unlike the other handlers, this one also checks the bean for null; a null bean
                // takes the else branch, so onFail here can receive null.
                if (suggestionResponse != null && MKResponseCode.SUCCESS.equals(suggestionResponse.getCode())) {
                    listener.onSuccess(suggestionResponse);
                } else {
                    listener.onFail(suggestionResponse);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 获得可购买的详情商品
     *
     * @param listener
     */
    public static void getItem(String itemUid, String formGroupUid, final MKBusinessListener listener) {
        // The common parameters are copied into a new local map, so the puts below change only
        // this map and not the one getCommonParams returned.
        HashMap<String, String> params = new HashMap<>();
        params.putAll(ApiUtils.getCommonParams());
        // Both ids are optional and left out when empty. With both empty, the request carries only
        // the common parameters and the signature.
        if (!TextUtils.isEmpty(itemUid)) {
            params.put("item_uid", itemUid);
        }
        if (!TextUtils.isEmpty(formGroupUid)) {
            params.put("form_group_uid", formGroupUid);
        }
        params.put("api_sign", ApiUtils.getApiSign(params));
        MKNetworkWrap.getInstance().get(MKUrl.ITEM_GET, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The reply is read as GroupBuyGoodsAPI, and its code alone decides between
                // onSuccess and onFail.
                GroupBuyGoodsAPI groupBuyGoodsAPI = new Gson().fromJson(jsonObject.toString(), GroupBuyGoodsAPI.class);
                if (MKResponseCode.SUCCESS.equals(groupBuyGoodsAPI.getCode())) {
                    listener.onSuccess(groupBuyGoodsAPI);
                } else {
                    listener.onFail(groupBuyGoodsAPI);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 获取用户信息
     *
     * @param token
     *         登录用户accessToken
     * @param listener
     */
    public static void getUserInfo(String token, final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        // The token is put without an empty check, unlike the optional ids in getItem, so a null
        // or empty token is still signed and sent.
        params.put("access_token", token);
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.GET_USER_INFO, params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Parsing goes through UserInfoApi.parseModel instead of a new Gson instance. The
                // next line uses TextUtils.equals, which returns true when both strings are null
                // and false when exactly one is null.
                UserInfoApi responseModel = UserInfoApi.parseModel(jsonObject.toString(), UserInfoApi.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, responseModel.getCode())) {
                    // user_id and name are written to MKStorage before the listener runs, so code
                    // inside onSuccess that reads these keys already sees the new values.
                    // String.valueOf stores the values as text; for example, a numeric id of 1024
                    // is stored as "1024".
                    MKStorage.setStringValue("user_id", String.valueOf(responseModel.getData().getUser_id()));
                    MKStorage.setStringValue("name", String.valueOf(responseModel.getData().getName()));
                    // 设置手机号
                    if (!TextUtils.isEmpty(responseModel.getData().getPhone())) {
                        // The phone key is only overwritten with a non-empty number, so a reply
                        // without a phone leaves any previously stored phone unchanged.
                        MKStorage.setStringValue("phone", responseModel.getData().getPhone());
                    }
                    // The listener receives the whole UserInfoApi bean, including the fields that
                    // were just persisted.
                    listener.onSuccess(responseModel);
                } else {
                    listener.onFail(responseModel);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Posts the new sex to UPDATE_INFO, with the int sent as decimal text; for example, 2 becomes
     * "2". The four update methods share one URL and one reply type, and differ only in the single
     * key they send.
     */
    public static void updateSex(int sex, final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        params.put("sex", String.valueOf(sex));
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().post(MKUrl.UPDATE_INFO, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Only the base response is parsed, so the caller learns the outcome code and
                // receives no updated profile data.
                MKBaseResponse responseModel = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, responseModel.getCode())) {
                    listener.onSuccess(responseModel);
                } else {
                    listener.onFail(responseModel);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    public static void updateName(String name, final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        // The name is sent under the key name to the same UPDATE_INFO endpoint as the other
        // profile updates.
        params.put("name", String.valueOf(name));
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().post(MKUrl.UPDATE_INFO, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse responseModel = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, responseModel.getCode())) {
                    listener.onSuccess(responseModel);
                } else {
                    listener.onFail(responseModel);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    public static void updateBirthday(String birthDay, final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        // The birthday string is sent exactly as the caller formats it; no parsing or format check
        // happens here.
        params.put("birthday", birthDay);
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().post(MKUrl.UPDATE_INFO, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse responseModel = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, responseModel.getCode())) {
                    listener.onSuccess(responseModel);
                } else {
                    listener.onFail(responseModel);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 更新头像
     *
     * @param headUrl
     * @param listener
     */
    public static void updateHeadUrl(String headUrl, final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        // head_url is sent as given, with no empty check, so an empty string is still signed and
        // posted.
        params.put("head_url", headUrl);
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().post(MKUrl.UPDATE_INFO, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse responseModel = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (TextUtils.equals(MKResponseCode.SUCCESS, responseModel.getCode())) {
                    listener.onSuccess(responseModel);
                } else {
                    listener.onFail(responseModel);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 选择配送地址
     *
     * @param lon
     *         经度
     * @param lat
     *         纬度
     * @param cityCode
     *         城市编码
     * @param listener
     */
    public static void getSellerListByLocation(double lon, double lat, String cityCode,
            final MKBusinessListener listener) {
        // Parameters are added directly to the map returned by getCommonParams, as in
        // getGoodsDetail.
        HashMap<String, String> params = ApiUtils.getCommonParams();
        // String.valueOf on a double uses Double.toString, so 116.397 becomes "116.397", while
        // very small or very large magnitudes come out in exponent form such as "1.0E-4".
        params.put("lon", String.valueOf(lon));
        params.put("lat", String.valueOf(lat));
        // This endpoint takes the keys lon, lat and citycode. The scan methods further down name
        // their coordinates longitude and latitude instead.
        params.put("citycode", cityCode);
        params.put("api_sign", ApiUtils.getApiSign(params));

        // The reply is parsed as StoreListApi, and its code decides between onSuccess and onFail.
        MKNetworkWrap.getInstance().get(MKUrl.STORE_GET_SELLER_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                StoreListApi storeListApi = new Gson().fromJson(jsonObject.toString(), StoreListApi.class);

                if (MKResponseCode.SUCCESS.equals(storeListApi.getCode())) {
                    listener.onSuccess(storeListApi);
                } else {
                    listener.onFail(storeListApi);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 选择配送地址
     *
     * @param sellerId
     *         门店ID
     * @param longitude
     *         经度
     * @param latitude
     *         纬度
     * @param listener
     */
    public static void getSellerListByStore(String sellerId, String longitude, String latitude,
            final MKBusinessListener listener) {
        HashMap<String, String> params = ApiUtils.getCommonParams();
        // Here the location arrives as strings and is paired with store_id; citycode is not sent.
        params.put("store_id", String.valueOf(sellerId));
        params.put("lon", String.valueOf(longitude));
        params.put("lat", String.valueOf(latitude));
        params.put("api_sign", ApiUtils.getApiSign(params));

        // This uses the same STORE_GET_SELLER_LIST URL as getSellerListByLocation, but parses the
        // reply as StoreDetailApiBean, so the result type depends on which method was called.
        MKNetworkWrap.getInstance().get(MKUrl.STORE_GET_SELLER_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                StoreDetailApiBean storeListApi = new Gson().fromJson(jsonObject.toString(), StoreDetailApiBean.class);

                if (MKResponseCode.SUCCESS.equals(storeListApi.getCode())) {
                    listener.onSuccess(storeListApi);
                } else {
                    listener.onFail(storeListApi);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 凑单商品列表
     *
     * @param offset
     *         偏移量
     * @param count
     *         数量
     * @param listener
     *         监听
     */
    public static void getTogetherOrder(String activityId, int sortType, String citySumbol, int offset, int count,
            final MKBusinessListener listener) {
        HashMap<String, String> params = ApiUtils.getCommonParams();
        params.put("activity_id", activityId);
        // offset is always sent, including 0, so the first page goes out as offset "0" and a later
        // page as, for example, "40".
        params.put("offset", offset + "");

        // count is only added when Utils.isNonZeroInt(count) holds; otherwise the request has no
        // count key at all.
        if (Utils.isNonZeroInt(count)) {
            params.put("count", count + "");
        }
        // citySumbol goes under the same stock_code key that getGoodsDetail uses for its promotion
        // id, and only when Utils.isNotEmpty accepts it.
        if (Utils.isNotEmpty(citySumbol)) {
            params.put("stock_code", citySumbol);
        }
        // The sort type is always sent as decimal text, for example 1 becomes "1", and it is added
        // just before the signature so that the signature covers it.
        params.put("price_sort", sortType + "");
        params.put("api_sign", ApiUtils.getApiSign(params));
        MKNetworkWrap.getInstance().get(MKUrl.TOGETHER_ORDER, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The reply is parsed as TogetherOrderApi and routed by its code, as in the other
                // handlers.
                TogetherOrderApi togetherOrderApi = new Gson().fromJson(jsonObject.toString(), TogetherOrderApi.class);
                if (MKResponseCode.SUCCESS.equals(togetherOrderApi.getCode())) {
                    listener.onSuccess(togetherOrderApi);
                } else {
                    listener.onFail(togetherOrderApi);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 分类商品列表
     *
     * @param categroyId
     *         分类编号
     * @param sortType
     *         排序
     * @param offset
     *         偏移量
     * @param count
     *         数量
     * @param listener
     *         监听
     */
    public static void getClassifyProducts(String categroyId, int sortType, int offset, int count,
            final MKBusinessListener listener) {
        HashMap<String, String> params = ApiUtils.getCommonParams();
        // categroyId is put without an empty check, so a null or empty category id is still sent.
        params.put("category_id", categroyId);
        params.put("offset", offset + "");

        if (Utils.isNonZeroInt(count)) {
            params.put("count", count + "");
        }
        // String.valueOf(sortType) produces the same text as the sortType + "" form used in
        // getTogetherOrder.
        params.put("price_sort", String.valueOf(sortType));
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.CLASSIFY_PRODUCT, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The reply is parsed as ClassifyApi, the same bean that getCouponProducts uses.
                ClassifyApi classifyApi = new Gson().fromJson(jsonObject.toString(), ClassifyApi.class);

                if (MKResponseCode.SUCCESS.equals(classifyApi.getCode())) {
                    listener.onSuccess(classifyApi);
                } else {
                    listener.onFail(classifyApi);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 优惠券商品列表
     *
     * @param activityId
     *         活动编号
     * @param sortType
     *         排序
     * @param offset
     *         偏移量
     * @param count
     *         数量
     * @param listener
     *         监听
     */
    public static void getCouponProducts(String activityId, int sortType, int offset, int count,
            final MKBusinessListener listener) {
        HashMap<String, String> params = ApiUtils.getCommonParams();
        // This builds the same paging and sort parameters as getClassifyProducts, keyed by
        // activity_id instead of category_id.
        params.put("activity_id", activityId);
        params.put("offset", offset + "");

        if (Utils.isNonZeroInt(count)) {
            params.put("count", count + "");
        }
        params.put("price_sort", String.valueOf(sortType));
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.COUPON_PRODUCT, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Coupon products are parsed into ClassifyApi, just like the category list, so
                // callers of both methods receive the same result type.
                ClassifyApi couponProductApi = new Gson().fromJson(jsonObject.toString(), ClassifyApi.class);

                if (MKResponseCode.SUCCESS.equals(couponProductApi.getCode())) {
                    listener.onSuccess(couponProductApi);
                } else {
                    listener.onFail(couponProductApi);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 条形码扫描商品
     *
     * @param longitude
     *         经度
     * @param latitude
     *         纬度
     * @param barCode
     *         条形码
     * @param listener
     *         监听
     */
    public static void scanProduct(double longitude, double latitude, String barCode,
            final MKBusinessListener listener) {
        HashMap<String, String> params = ApiUtils.getCommonParams();
        // Concatenating a double with "" gives the same text as String.valueOf, exponent form
        // included for extreme magnitudes.
        params.put("longitude", longitude + "");
        params.put("latitude", latitude + "");
        // barCode is sent as given, with no empty or format check.
        params.put("bar_code", barCode);
        params.put("api_sign", ApiUtils.getApiSign(params));
        MKNetworkWrap.getInstance().get(MKUrl.SCANNER_PRODUCT, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                ScannerProductApi scannerProductApi = new Gson().fromJson(jsonObject.toString(), ScannerProductApi.class);
                if (MKResponseCode.SUCCESS.equals(scannerProductApi.getCode())) {
                    listener.onSuccess(scannerProductApi);
                } else {
                    listener.onFail(scannerProductApi);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 扫描门店二维码
     *
     * @param longitude
     *         经度
     * @param latitude
     *         纬度
     * @param storeId
     *         门店id
     * @param listener
     *         监听
     */
    public static void scanStore(double longitude, double latitude, String storeId,
            final MKBusinessListener listener) {
        HashMap<String, String> params = ApiUtils.getCommonParams();
        params.put("longitude", longitude + "");
        params.put("latitude", latitude + "");
        // The store id travels under the key item_id rather than store_id, which the server for
        // SCANNER_STORE reads.
        params.put("item_id", storeId);
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.SCANNER_STORE, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The reply is parsed as ScannerStoreApi, and its code alone picks onSuccess or
                // onFail.
                ScannerStoreApi scannerStoreApi = new Gson().fromJson(jsonObject.toString(), ScannerStoreApi.class);
                if (MKResponseCode.SUCCESS.equals(scannerStoreApi.getCode())) {
                    listener.onSuccess(scannerStoreApi);
                } else {
                    listener.onFail(scannerStoreApi);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 条形码扫描商品点赞功能
     *
     * @param tagId
     *         标签id
     * @param count
     *         获取条数
     * @param offset
     *         偏移量
     * @param listener
     *         监听
     */
    public static void getProductPraise(String tagId, String count, String offset,
            final MKBusinessListener listener) {
        HashMap<String, String> params = ApiUtils.getCommonParams();
        // Here count and offset arrive as strings, unlike the int paging parameters of the list
        // methods, and are sent without any zero or empty check.
        params.put("tag_id", tagId + "");
        params.put("count", count + "");
        params.put("offset", offset);
        params.put("api_sign", ApiUtils.getApiSign(params));
        // The praise list is fetched with GET and parsed as ScannerProductUserPraiseApi.
        MKNetworkWrap.getInstance().get(MKUrl.SCANNER_PRODUCT_PRAISE, params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                ScannerProductUserPraiseApi imgPraise = new Gson().fromJson(jsonObject.toString(),
                        ScannerProductUserPraiseApi.class);
                if (MKResponseCode.SUCCESS.equals(imgPraise.getCode())) {
                    listener.onSuccess(imgPraise);
                } else {
                    listener.onFail(imgPraise);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * Auth 登录
     *
     * @param mobile
     * @param verifyCode
     * @param listener
     */
    public static void loginByMobile(String mobile, String verifyCode, final MKBusinessListener listener) {
        HashMap<String, String> params = new HashMap<String, String>();
        // Common parameters are copied into a fresh map before the login fields are added, as in
        // getItem and getUserInfo.
        params.putAll(ApiUtils.getCommonParams());
        params.put("mobile", mobile);
        // The verification code goes under mobile_verify next to the mobile number. Both are put
        // unconditionally, so empty values are still signed and posted.
        params.put("mobile_verify", verifyCode);
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().post(MKUrl.MOBILE_LOGIN, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The reply is parsed through parseModel reached via RegisterBean into a
                // MobileLoginApi. Unlike getUserInfo, nothing from it is written to MKStorage
                // here; the bean is only handed to the listener.
                MobileLoginApi mobileLoginApi = RegisterBean.parseModel(jsonObject.toString(), MobileLoginApi.class);
                if (MKResponseCode.SUCCESS.equals(mobileLoginApi.getCode())) {
                    listener.onSuccess(mobileLoginApi);
                } else {
                    listener.onFail(mobileLoginApi);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 条形码扫描商品弹幕功能
     *
     * @param listener
     */
    public static void getProductDanMu(final MKBusinessListener listener) {
        HashMap<String, String> params = ApiUtils.getCommonParams();
        // No request-specific keys are added, so the signature covers only the common parameters.
        params.put("api_sign", ApiUtils.getApiSign(params));
        MKNetworkWrap.getInstance().get(MKUrl.PRODUCT_DANMU, params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The bullet-comment reply is parsed as DanMuApi and routed by its code.
                DanMuApi imgPraise = new Gson().fromJson(jsonObject.toString(), DanMuApi.class);
                if (MKResponseCode.SUCCESS.equals(imgPraise.getCode())) {
                    listener.onSuccess(imgPraise);
                } else {
                    listener.onFail(imgPraise);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    /**
     * 商品订阅预约
     *
     * @param listener
     */
    public static void getProductSubscribeInfo(String itemUid, String skuId, final MKBusinessListener listener) {
        HashMap<String, String> params = ApiUtils.getCommonParams();
        params.put("item_uid", itemUid);
        // item_uid is always sent, while sku_id is only added when non-empty, so the same endpoint
        // serves both item-level and sku-level requests.
        if (!TextUtils.isEmpty(skuId)) {
            params.put("sku_id", skuId);
        }
        params.put("api_sign", ApiUtils.getApiSign(params));
        // This call goes out as POST even though it reads subscription info, unlike the GET used
        // by the other product lookups.
        MKNetworkWrap.getInstance().post(MKUrl.PRODUCT_SUBSCRIBE_INFO, params, new MKNetwork.NetworkListener() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The reply reuses the DanMuApi bean from getProductDanMu, and only its code
                // decides between onSuccess and onFail.
                DanMuApi danmuResponse = new Gson().fromJson(jsonObject.toString(), DanMuApi.class);
                if (MKResponseCode.SUCCESS.equals(danmuResponse.getCode())) {
                    listener.onSuccess(danmuResponse);
                } else {
                    listener.onFail(danmuResponse);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }
}
