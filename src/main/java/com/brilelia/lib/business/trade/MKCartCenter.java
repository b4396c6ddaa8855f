/*
 * Cart and checkout requests: reading the cart in two formats, changing an item's quantity,
 * removing items, confirming a settlement, listing barter items and fetching discount info for
 * cart items. Each method that sends a request starts from ApiUtils.getCommonParams, adds its own
 * fields, signs the map last and sends it through the MKNetworkWrap singleton, using POST for
 * update and remove and GET elsewhere. The parsed answer goes to onSuccess when its code equals
 * SUCCESS, to onFail otherwise, and onError covers a failed request. The RequestCallback overloads
 * at the end reuse these methods through adapters that unwrap the data and turn both failure paths
 * into an Error.
 */
package com.brilelia.lib.business.trade;

import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.trade.cart.MKCart;
import com.brilelia.lib.business.trade.cart.MKCartBarterItemListResponse;
import com.brilelia.lib.business.trade.cart.MKCartDiscountInfoListResponse;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.lib.business.trade.cart.MKCartResponse;
import com.brilelia.lib.business.trade.settlement.MKCartOrder;
import com.brilelia.lib.business.trade.settlement.MKSettlementResponse;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.foundation.network.RequestCallback;
import com.brilelia.lib.multiple.cart.MKCartMultipleResponse;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.JSONUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MKCartCenter {

    /**
     * 获取购物车列表
     *
     * @param listener
     */
    public static void getCartList(final MKBusinessListener listener) {

        // A fresh map receives the common parameters, so fields added here do not write into the
        // map getCommonParams returned.
        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.putAll(ApiUtils.getCommonParams());

        // The cart list takes no fields of its own, so only the common parameters are signed.
        paramsMap.put("api_sign", ApiUtils.getApiSign(paramsMap));

        MKNetworkWrap.getInstance().get(MKUrl.GET_CART_LIST, paramsMap,
                new MKNetwork.NetworkListener() {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        MKCartResponse cartResponse = MKBaseResponse.parseModel(
                                jsonObject.toString(), MKCartResponse.class);

                        // Only the code is checked; a SUCCESS answer with null data still goes to
                        // onSuccess.
                        if (MKResponseCode.SUCCESS.equals(cartResponse.getCode())) {
                            listener.onSuccess(cartResponse);
                        } else {
                            listener.onFail(cartResponse);
                        }
                    }

                    @Override
                    public void onError() {
                        // No response exists on this path, so the listener gets no code or
                        // message.
                        listener.onError();
                    }
                }
        );
    }

    /**
     * 获取购物车列表新接口
     *
     * @param listener
     */
    public static void getCartListMultiple(final MKBusinessListener listener) {

        // Same request as getCartList but to GET_CART_LIST_MULTIPLE, with the answer parsed into
        // MKCartMultipleResponse.
        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.putAll(ApiUtils.getCommonParams());

        paramsMap.put("api_sign", ApiUtils.getApiSign(paramsMap));

        MKNetworkWrap.getInstance().get(MKUrl.GET_CART_LIST_MULTIPLE, paramsMap,
                new MKNetwork.NetworkListener() {

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        MKCartMultipleResponse cartResponse = MKBaseResponse.parseModel(
                                jsonObject.toString(), MKCartMultipleResponse.class);

                        if (MKResponseCode.SUCCESS.equals(cartResponse.getCode())) {
                            listener.onSuccess(cartResponse);
                        } else {
                            listener.onFail(cartResponse);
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
     * 更新购物车
     *
     * @param cartItemUid
     * @param number
     * @param listener
     */
    public static void updateCart(String cartItemUid, int number, final MKBusinessListener listener) {

        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.putAll(ApiUtils.getCommonParams());

        paramsMap.put("cart_item_uid", cartItemUid);

        // The quantity is sent as decimal text and passed on unchecked, so zero or negative
        // numbers reach the server as given.
        paramsMap.put("number", String.valueOf(number));

        // Signed after cart_item_uid and number so both are covered by the signature.
        paramsMap.put("api_sign", ApiUtils.getApiSign(paramsMap));

        // Sent as POST, unlike the read requests, and the answer is parsed as a plain
        // MKBaseResponse rather than a cart response.
        MKNetworkWrap.getInstance().post(MKUrl.UPDATE_CART, paramsMap,
                new MKNetwork.NetworkListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        MKBaseResponse cartResponse = MKBaseResponse.parseModel(
                                jsonObject.toString(), MKBaseResponse.class);

                        if (MKResponseCode.SUCCESS.equals(cartResponse.getCode())) {
                            listener.onSuccess(cartResponse);
                        } else {
                            listener.onFail(cartResponse);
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
     * 从购物车中移除商品
     *
     * @param cartItemUids
     * @param listener
     */
    public static void removeCart(String[] cartItemUids, final MKBusinessListener listener) {

        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.putAll(ApiUtils.getCommonParams());

        // The uids travel as one JSON array string, e.g. {"a1","b2"} becomes ["a1","b2"]; an empty
        // array sends "[]", and a null array throws NullPointerException in the loop before any
        // request is made.
        JSONArray jsonArray = new JSONArray();

        for (String s : cartItemUids) {
            jsonArray.put(s);
        }

        // The JSON text is itself the value of one parameter, and api_sign below is computed over
        // that text.
        paramsMap.put("cart_item_uid_list", jsonArray.toString());

        paramsMap.put("api_sign", ApiUtils.getApiSign(paramsMap));

        // Sent as POST like updateCart and parsed as a plain MKBaseResponse.
        MKNetworkWrap.getInstance().post(MKUrl.REMOVE_CART, paramsMap,
                new MKNetwork.NetworkListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        MKBaseResponse cartResponse = MKBaseResponse.parseModel(
                                jsonObject.toString(), MKBaseResponse.class);

                        if (MKResponseCode.SUCCESS.equals(cartResponse.getCode())) {
                            listener.onSuccess(cartResponse);
                        } else {
                            listener.onFail(cartResponse);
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
     * 订单信息确认
     *
     * @param orderItemList
     * @param consigneeUid 收货人uid
     * @param listener
     */
    public static void getSettlement(List<MKCartOrder> orderItemList,String consigneeUid, final MKBusinessListener listener) {

        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.putAll(ApiUtils.getCommonParams());

        // The order items are serialized to one JSON string by JSONUtil.
        paramsMap.put("order_item_list", JSONUtil.objectToJson(orderItemList));

        // The consignee is optional: null or empty leaves consignee_uid out of the request.
        if (!TextUtils.isEmpty(consigneeUid)){
            paramsMap.put("consignee_uid",consigneeUid);
        }

        paramsMap.put("api_sign", ApiUtils.getApiSign(paramsMap));

        MKNetworkWrap.getInstance().get(MKUrl.GET_SETTLEMENT, paramsMap,
                new MKNetwork.NetworkListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // Answer parsed into MKSettlementResponse; the branch again depends on the
                        // code alone.
                        MKSettlementResponse settlementResponse = MKBaseResponse.parseModel(
                                jsonObject.toString(), MKSettlementResponse.class);

                        if (MKResponseCode.SUCCESS.equals(settlementResponse.getCode())) {
                            listener.onSuccess(settlementResponse);
                        } else {
                            listener.onFail(settlementResponse);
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
     * Requests the barter item list for the chosen cart orders and the given activity uids; both
     * lists are sent as JSON strings and the answer is parsed into MKCartBarterItemListResponse.
     */
    public static void getCartBarterItemList(ArrayList<MKCartOrder> chosenList, ArrayList<String> activityUidList, final MKBusinessListener listener) {

        HashMap<String, String> paramsMap = new HashMap<>();

        paramsMap.putAll(ApiUtils.getCommonParams());

        // Each list is serialized by JSONUtil and becomes one string value of the request.
        paramsMap.put("chosen_list", JSONUtil.objectToJson(chosenList));

        paramsMap.put("activity_uid_list", JSONUtil.objectToJson(activityUidList));

        paramsMap.put("api_sign", ApiUtils.getApiSign(paramsMap));


        MKNetworkWrap.getInstance().get(MKUrl.CART_BARTER_ITEM_LIST, paramsMap,
                new MKNetwork.NetworkListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        MKCartBarterItemListResponse response = MKBaseResponse.parseModel(
                                jsonObject.toString(), MKCartBarterItemListResponse.class);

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
                }
        );
    }

    //获取购物车里所需的商品营销信息
    public static void getCartDiscountInfoList(List<MKCartItem> mkCartItems,final MKBusinessListener listener) {

        // Each cart item is turned into an MKOrder.OrderItem carrying only its sku uid, number and
        // item type; an empty list yields an empty orderItems list.
        List<MKOrder.OrderItem> orderItems = new ArrayList<>();
        // OrderItem is an inner class, so it needs an enclosing MKOrder; this single instance
        // serves only as that outer object for every item.
        MKOrder mkOrder = new MKOrder();
        for(MKCartItem mkCartItem :mkCartItems){
            MKOrder.OrderItem orderItem = mkOrder.new OrderItem();
            orderItem.setSku_uid(mkCartItem.getSku_uid());
            orderItem.setNumber(mkCartItem.getNumber());
            orderItem.setItem_type(mkCartItem.getItem_type());
            orderItems.add(orderItem);
        }
        // The request itself is sent by getCartDiscountInfos.
        getCartDiscountInfos(orderItems,listener);
    }

    /**
     * Sends the converted items and routes the MKCartDiscountInfoListResponse like the other
     * requests; unlike the other request methods in this class, it writes into the map
     * getCommonParams returns rather than a fresh copy.
     */
    private static void getCartDiscountInfos(List<MKOrder.OrderItem> orderItems, final MKBusinessListener listener) {
        HashMap<String, String> paramsMap = ApiUtils.getCommonParams();
        // The key is cart_item_list even though the items are MKOrder.OrderItem objects.
        paramsMap.put("cart_item_list", JSONUtil.objectToJson(orderItems));
        paramsMap.put("api_sign", ApiUtils.getApiSign(paramsMap));
        MKNetworkWrap.getInstance().get(MKUrl.CART_DISCOUNT_INFO_LIST, paramsMap,
                new MKNetwork.NetworkListener() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        MKCartDiscountInfoListResponse response = MKBaseResponse.parseModel(
                                jsonObject.toString(), MKCartDiscountInfoListResponse.class);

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
                }
        );
    }

    /**
     * getCartList for a RequestCallback: the cart on success, else an Error with the server's
     * message.
     */
    public static void getCartList(final RequestCallback<MKCart> callback) {
        // Overload chosen by the argument type: this one takes a RequestCallback and adapts it
        // with toListener.
        getCartList(toListener(callback));
    }

    /**
     * updateCart for a RequestCallback. The update answer carries no cart, so success hands on
     * null.
     */
    public static void updateCart(String cartItemUid, int number, final RequestCallback<MKCart> callback) {
        updateCart(cartItemUid, number, toListener(callback));
    }

    /**
     * removeCart for a RequestCallback. The remove answer carries no cart, so success hands on
     * null.
     */
    public static void removeCart(String[] cartItemUids, final RequestCallback<MKCart> callback) {
        removeCart(cartItemUids, toListener(callback));
    }

    /**
     * getCartDiscountInfoList for a RequestCallback: the discount infos on success.
     */
    public static void getCartDiscountInfoList(List<MKCartItem> mkCartItems, final RequestCallback<List<MKItemDiscountInfo>> callback) {
        // Uses its own adapter rather than toListener, since the data here is a discount info
        // list, not an MKCart.
        getCartDiscountInfoList(mkCartItems, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject baseObject) {
                // The cast holds because the delegate only calls onSuccess with an
                // MKCartDiscountInfoListResponse; missing data gives null to onSuccess rather than
                // an empty list.
                MKCartDiscountInfoListResponse.Data data = ((MKCartDiscountInfoListResponse) baseObject).getData();
                callback.onSuccess(data == null ? null : data.getDiscount_info_list());
            }

            @Override
            public void onFail(MKBaseObject baseObject) {
                // Server failure and network error both arrive as onFailed; the Error message is
                // the server's msg here and the fixed text "network error" below, which is how a
                // caller tells them apart.
                callback.onFailed(new Error(baseObject.getMsg()));
            }

            @Override
            public void onError() {
                callback.onFailed(new Error("network error"));
            }
        });
    }

    /**
     * Hands the response's cart to the callback on success; a server failure or a transport
     * error goes to onFailed.
     */
    private static MKBusinessListener toListener(final RequestCallback<MKCart> callback) {
        // Shared by the three cart callback overloads; onSuccess hands on getData() cast to
        // MKCart.
        return new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject baseObject) {
                callback.onSuccess((MKCart) baseObject.getData());
            }

            @Override
            public void onFail(MKBaseObject baseObject) {
                callback.onFailed(new Error(baseObject.getMsg()));
            }

            @Override
            public void onError() {
                callback.onFailed(new Error("network error"));
            }
        };
    }

}
