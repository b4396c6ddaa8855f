/*
 * Wraps the server calls for the cart, gifts and add-on purchases as static methods, each of which
 * fills a String-to-String map with ApiUtils.getCommonParams, its own request fields and, for
 * several calls, the stock code kept in MKStorage. Each method then adds an api_sign computed from
 * that map and sends it through MKNetworkWrap's shared instance as a GET or POST to an MKUrl
 * endpoint. The JSON reply is parsed into a response bean and passed to the caller's
 * MKBusinessListener through onSuccess, onFail or onError. The class has no fields; the only state
 * the methods share is the stored stock_code value they read.
 */
package com.lorrevo.mobile.business.cart;

import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.JSONUtil;
import com.lorrevo.mobile.data.bean.cart.CartCountResponse;
import com.lorrevo.mobile.data.bean.cart.CartExchangeAddBean;
import com.lorrevo.mobile.data.bean.cart.CartExchangeResponse;
import com.lorrevo.mobile.data.bean.cart.CartGiftAddBean;
import com.lorrevo.mobile.data.bean.cart.CartGiftResponse;
import com.lorrevo.mobile.data.bean.cart.CartResponse;
import com.lorrevo.mobile.data.bean.cart.CartSelectedBean;
import com.lorrevo.mobile.utils.Utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * All methods are static and return nothing, so callers never create an instance and get every
 * result through the listener they pass in.
 */
public class CartCenter {

    /**
     * 购物车列表
     *
     * @param businessListener
     */
    public static void getCartItems(final MKBusinessListener businessListener) {
        // A new map is built on each call, so two requests in flight never share or overwrite each
        // other's parameters.
        HashMap<String, String> params = new HashMap<String, String>();
        // The common parameters go in first, so a request key put later under the same name would
        // replace the common value rather than the other way round.
        params.putAll(ApiUtils.getCommonParams());
        // The stored value reads back as the "" default when nothing was saved, and then
        // stock_code is left out of the request entirely instead of being sent empty.
        if (!TextUtils.isEmpty(MKStorage.getStringValue("stock_code", ""))) {
            params.put("stock_code", MKStorage.getStringValue("stock_code", ""));
        }
        // The signature is computed from the map as filled up to this point, so every parameter
        // must be put before this call, and api_sign itself is not in the map it is computed from.
        String apiSign = ApiUtils.getApiSign(params);
        params.put("api_sign", apiSign);

        // The anonymous NetworkListener uses businessListener from the enclosing method, which is
        // why that parameter is declared final.
        MKNetworkWrap.getInstance().get(MKUrl.TRADE_CART_ITEM_WS_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // parseModel is called on the class, and its second argument decides which bean
                // type is built from the raw JSON text.
                CartResponse cartResponse = CartResponse.parseModel(jsonObject.toString(), CartResponse.class);
                // SUCCESS is on the left of equals, so a reply whose code is null yields false
                // rather than throwing. A null bean takes the onFail branch as well.
                if (Utils.isNotNull(cartResponse) && MKResponseCode.SUCCESS.equals(cartResponse.getCode())) {
                    businessListener.onSuccess(cartResponse);
                } else {
                    // onFail can be handed null here when parsing produced no bean, so a listener
                    // must not assume the response is non-null.
                    businessListener.onFail(cartResponse);
                }
            }

            @Override
            public void onError() {
                // No response object is passed on this path because the network layer reported an
                // error instead of delivering a JSON reply.
                businessListener.onError();
            }
        });

    }

    /**
     * 选中购物车商品
     *
     * @param selectedBeans
     * @param businessListener
     */
    public static void selectCartItems(final ArrayList<CartSelectedBean> selectedBeans,
                                       final MKBusinessListener businessListener) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        // The map holds only strings, so the whole list of selected items travels as one JSON
        // string under cart_item_list.
        params.put("cart_item_list", JSONUtil.objectToJson(selectedBeans));
        String apiSign = ApiUtils.getApiSign(params);
        params.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.TRADE_CART_ITEM_WS_SELECTED, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Although it is called through CartResponse, the MKBaseResponse.class argument
                // means only a base response is built, so the code alone decides the branch and
                // the listener receives the base type.
                MKBaseResponse baseResponse = CartResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (Utils.isNotNull(baseResponse) && MKResponseCode.SUCCESS.equals(baseResponse.getCode())) {
                    businessListener.onSuccess(baseResponse);
                } else {
                    businessListener.onFail(baseResponse);
                }
            }

            @Override
            public void onError() {
                businessListener.onError();
            }
        });

    }

    /**
     * 修改购物车商品数量
     *
     * @param cartUid
     * @param number
     * @param businessListener
     */
    public static void updateCartItemNumber(final String cartUid, final String number,
                                            final MKBusinessListener businessListener) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        // No check is made on cartUid or number here, so a value such as "0" or "-1" reaches the
        // server unchanged.
        params.put("cart_item_uid", cartUid);
        params.put("number", number);
        // This reads the same stored stock_code as getCartItems, so a quantity change goes out
        // with the code the list was loaded with, as long as the stored value was not changed in
        // between.
        if (!TextUtils.isEmpty(MKStorage.getStringValue("stock_code", ""))) {
            params.put("stock_code", MKStorage.getStringValue("stock_code", ""));
        }
        String apiSign = ApiUtils.getApiSign(params);
        params.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.TRADE_CART_ITEM_WS_NUMBER_UPDATE, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse baseResponse = CartResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (Utils.isNotNull(baseResponse) && MKResponseCode.SUCCESS.equals(baseResponse.getCode())) {
                    businessListener.onSuccess(baseResponse);
                } else {
                    businessListener.onFail(baseResponse);
                }
            }

            @Override
            public void onError() {
                businessListener.onError();
            }
        });
    }

    /**
     * 删除购物车商品
     *
     * @param cartUins
     * @param businessListener
     */
    public static void removeCartItems(final ArrayList<String> cartUins, final MKBusinessListener businessListener) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        // The uid list is serialized as one JSON array string. An empty list still sends a
        // request, because this method does not return early.
        params.put("cart_item_uid_list", JSONUtil.objectToJson(cartUins));
        String apiSign = ApiUtils.getApiSign(params);
        params.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.TRADE_CART_ITEM_REMOVE, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The parsing and branching follow the pattern of the other write calls: a null
                // bean or a non-success code goes to onFail.
                MKBaseResponse baseResponse = CartResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (Utils.isNotNull(baseResponse) && MKResponseCode.SUCCESS.equals(baseResponse.getCode())) {
                    businessListener.onSuccess(baseResponse);
                } else {
                    businessListener.onFail(baseResponse);
                }
            }

            @Override
            public void onError() {
                businessListener.onError();
            }
        });
    }

    /**
     * 购物车商品数量统计
     *
     * @param businessListener
     */
    public static void getCartCount(final MKBusinessListener businessListener) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        // The stock_code rule is the same as for the list, so the count and the list ask about the
        // same scope while the stored value is unchanged.
        if (!TextUtils.isEmpty(MKStorage.getStringValue("stock_code", ""))) {
            params.put("stock_code", MKStorage.getStringValue("stock_code", ""));
        }
        String apiSign = ApiUtils.getApiSign(params);
        params.put("api_sign", apiSign);

        // Like the list fetch this is a GET, while the calls that change the cart are sent as
        // POST.
        MKNetworkWrap.getInstance().get(MKUrl.TRADE_CART_ITEM_WS_COUNT, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The count reply is parsed into its own bean type so the listener can read the
                // count fields as well as the code.
                CartCountResponse cartCountResponse = CartCountResponse.parseModel(jsonObject.toString(),
                        CartCountResponse.class);
                if (Utils.isNotNull(cartCountResponse) && MKResponseCode.SUCCESS.equals(cartCountResponse.getCode())) {
                    businessListener.onSuccess(cartCountResponse);
                } else {
                    businessListener.onFail(cartCountResponse);
                }
            }

            @Override
            public void onError() {
                businessListener.onError();
            }
        });

    }

    /**
     * 添加购物车商品
     *
     * @param itemSkuRadix
     * @param number
     * @param baId
     * @param sellerId
     * @param isFlash
     * @param stockCode
     * @param businessListener
     */
    public static void addCartItem(final String itemSkuRadix, final String number,
                                   final String baId, final String sellerId, final String isFlash, final String stockCode, final MKBusinessListener businessListener) {

        // Unlike the other calls, this one takes the stock code as an argument and never reads
        // MKStorage, so a caller can add an item under a code other than the stored one.
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        params.put("item_sku_radix", itemSkuRadix);
        params.put("ba_id", baId);
        params.put("number", number);
        params.put("seller_id", sellerId);
        params.put("is_flash", isFlash);
        // When Utils.isNotEmpty rejects stockCode, the key stays out of the map and so also out of
        // the signature computed below.
        if (Utils.isNotEmpty(stockCode)) {
            params.put("stock_code", stockCode);
        }

        // Signing happens after the optional stock code is added, so when the code is present it
        // is covered by api_sign.
        String apiSign = ApiUtils.getApiSign(params);
        params.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.TRADE_CART_ITEM_WS_ADD, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The reply is parsed straight into MKBaseResponse, because only the result code
                // is used to pick the listener branch.
                MKBaseResponse baseResponse = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (Utils.isNotNull(baseResponse) && MKResponseCode.SUCCESS.equals(baseResponse.getCode())) {
                    businessListener.onSuccess(baseResponse);
                } else {
                    businessListener.onFail(baseResponse);
                }
            }

            @Override
            public void onError() {
                businessListener.onError();
            }
        });

    }

    /**
     * Passes null as stockCode, so whether stock_code is sent is decided by the Utils.isNotEmpty
     * check in addCartItem; every other argument is forwarded unchanged.
     */
    public static void addCartItemWithoutStockCode(final String itemSkuRadix, final String number,
                                                   final String baId, final String sellerId, final String isFlash, final MKBusinessListener businessListener) {
        addCartItem(itemSkuRadix, number, baId, sellerId, isFlash, null, businessListener);
    }

    //-------------------------------------满增接口 START------------------------------------------

    /**
     * 满赠列表
     *
     * @param cartGiftBean
     * @param businessListener
     */
    public static void getGiftList(final ArrayList<String> cartGiftBean, final String tradeType, final String activityId,
                                   final MKBusinessListener businessListener) {

        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        // The cart item ids go as one JSON array string under cart_item_ids, next to the trade
        // type and activity id, which are put without any null check.
        params.put("cart_item_ids", JSONUtil.objectToJson(cartGiftBean));
        params.put("trade_type", tradeType);
        params.put("activity_id", activityId);
        // The gift list is scoped by the stored stock code under the same empty-means-omit rule as
        // the cart list.
        if (!TextUtils.isEmpty(MKStorage.getStringValue("stock_code", ""))) {
            params.put("stock_code", MKStorage.getStringValue("stock_code", ""));
        }
        String apiSign = ApiUtils.getApiSign(params);
        params.put("api_sign", apiSign);

        // This list is fetched with POST, while the add-on list below uses GET.
        MKNetworkWrap.getInstance().post(MKUrl.TRADE_CART_ITEM_GIFT_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // The reply is parsed into CartGiftResponse, so the listener gets the gift entries
                // as well as the code on success and on a rejected reply.
                CartGiftResponse cartGiftResponse = CartGiftResponse.parseModel(jsonObject.toString(),
                        CartGiftResponse.class);
                if (Utils.isNotNull(cartGiftResponse) && MKResponseCode.SUCCESS.equals(cartGiftResponse.getCode())) {
                    businessListener.onSuccess(cartGiftResponse);
                } else {
                    businessListener.onFail(cartGiftResponse);
                }
            }

            @Override
            public void onError() {
                businessListener.onError();
            }
        });

    }

    /**
     * 添加满赠商品
     *
     * @param activityId
     * @param giftGoods
     * @param businessListener
     */
    public static void addGifts(final String activityId, final ArrayList<CartGiftAddBean> giftGoods,
                                final MKBusinessListener businessListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        params.put("activity_id", activityId);
        // The chosen gifts are sent as a single JSON string under gift_goods, tied to the activity
        // id, and no stored stock code is added.
        params.put("gift_goods", JSONUtil.objectToJson(giftGoods));
        String apiSign = ApiUtils.getApiSign(params);
        params.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.TRADE_CART_ITEM_GIFT_ADD, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                // Only the result code matters here, so the reply is read as a plain
                // MKBaseResponse.
                MKBaseResponse baseResponse = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                if (Utils.isNotNull(baseResponse) && MKResponseCode.SUCCESS.equals(baseResponse.getCode())) {
                    businessListener.onSuccess(baseResponse);
                } else {
                    businessListener.onFail(baseResponse);
                }
            }

            @Override
            public void onError() {
                businessListener.onError();
            }
        });
    }

    //-------------------------------------满增接口 END------------------------------------------


    //-------------------------------------加价购接口 START------------------------------------------

    /**
     * 添加加价购商品
     *
     * @param activityId
     * @param activityGoods
     * @param businessListener
     */
    public static void addExchangeItems(final String activityId, final ArrayList<CartExchangeAddBean> activityGoods,
                                        final MKBusinessListener businessListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        params.put("activity_id", activityId);
        // The chosen add-on items are sent as one JSON string under item_list. Like addGifts, this
        // call adds no stock code.
        params.put("item_list", JSONUtil.objectToJson(activityGoods));
        String apiSign = ApiUtils.getApiSign(params);
        params.put("api_sign", apiSign);

        MKNetworkWrap.getInstance().post(MKUrl.TRADE_CART_ITEM_EXCHANGE_ADD, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse baseResponse = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
                // Success is decided by Utils.isSuccess instead of the inline null-and-code check
                // used earlier, so a change to that helper affects only the two add-on calls in
                // this class.
                if (Utils.isSuccess(baseResponse)) {
                    businessListener.onSuccess(baseResponse);
                } else {
                    businessListener.onFail(baseResponse);
                }
            }

            @Override
            public void onError() {
                businessListener.onError();
            }
        });
    }

    /**
     * 获取加价购列表
     *
     * @param tradeType
     * @param activityId
     * @param businessListener
     */
    public static void getExchangeList(final String tradeType, final String activityId,
                                       final MKBusinessListener businessListener) {
        HashMap<String, String> params = new HashMap<String, String>();
        params.putAll(ApiUtils.getCommonParams());
        // trade_type and activity_id are always put, even when null, because this method checks
        // neither of them.
        params.put("trade_type", tradeType);
        params.put("activity_id", activityId);
        // The stored stock code narrows the add-on list under the same rule as the cart list and
        // the gift list.
        if (!TextUtils.isEmpty(MKStorage.getStringValue("stock_code", ""))) {
            params.put("stock_code", MKStorage.getStringValue("stock_code", ""));
        }
        String apiSign = ApiUtils.getApiSign(params);
        params.put("api_sign", apiSign);

        // A GET request, so the signed parameters are sent with a read rather than in a POST body.
        MKNetworkWrap.getInstance().get(MKUrl.TRADE_CART_ITEM_EXCHANGE_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                CartExchangeResponse cartExchangeResponse = CartExchangeResponse.parseModel(jsonObject.toString(),
                        CartExchangeResponse.class);
                // The same Utils.isSuccess decision as in addExchangeItems picks the branch, and
                // onFail gets the parsed bean, which may be null.
                if (Utils.isSuccess(cartExchangeResponse)) {
                    businessListener.onSuccess(cartExchangeResponse);
                } else {
                    businessListener.onFail(cartExchangeResponse);
                }
            }

            @Override
            public void onError() {
                businessListener.onError();
            }
        });


    }

    //-------------------------------------加价购接口 END------------------------------------------
}
