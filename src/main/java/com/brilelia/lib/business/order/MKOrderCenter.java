/*
 * Static request builders for the order backend. Each method fills a HashMap with
 * ApiUtils.getCommonParams plus its own fields, passes the filled map to ApiUtils.getApiSign and
 * stores the result under api_sign, then sends the map through the MKNetworkWrap singleton as a
 * GET or POST to one MKUrl endpoint. The anonymous NetworkListener parses the returned JSON into a
 * response model and routes it to the caller's MKBusinessListener: onSuccess when the code equals
 * MKResponseCode.SUCCESS, onFail for any other code, and onError when the transport reports an
 * error. The class keeps no fields, so calls do not depend on each other and results arrive only
 * through the listener given to each call.
 */
package com.brilelia.lib.business.order;

import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.order.add.MKAddOrderResponse;
import com.brilelia.lib.business.order.comment.MKOrderComment;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.order.get.MKOrderResponse;
import com.brilelia.lib.business.order.list.MKOrderListResponse;
import com.brilelia.lib.business.order.list.OrderRefundListResponse;
import com.brilelia.lib.business.order.pay.MKPaymentResponse;
import com.brilelia.lib.business.order.refund.MKGetOrderRefundReasonListResponse;
import com.brilelia.lib.business.order.refund.MKOrderRefund;
import com.brilelia.lib.business.order.refund.MKOrderRefundDetailResponse;
import com.brilelia.lib.business.order.statistic.MKOrderStatisticResponse;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.JSONUtil;
import com.brilelia.lib.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单中心
 */
public class MKOrderCenter {

    //获取支付单信息
    public static void getPayment(String orderUid, String payType, final MKBusinessListener listener) {

        // Without a listener there is nowhere to deliver the result, so a null listener means no
        // request is built or sent at all. orderUid and payType are not checked and go into the
        // map as given.
        if (listener != null) {

            HashMap<String, String> params = new HashMap<String, String>();

            // Common params go in first so that the request-specific puts below replace any common
            // entry sharing a key, because HashMap.put overwrites.
            params.putAll(ApiUtils.getCommonParams());
            params.put("order_uid", orderUid);
            params.put("pay_type", payType);
            // The signature must be the last put: getApiSign receives the map as filled so far, so
            // a field added after this line would be sent without having been part of what was
            // signed.
            params.put("api_sign", ApiUtils.getApiSign(params));

            // A GET to GET_PAYMENT; the whole map, api_sign included, is handed to the wrapper,
            // which calls back into one of the two methods below.
            MKNetworkWrap.getInstance().get(MKUrl.GET_PAYMENT, params, new MKNetwork.NetworkListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // Logs the raw response body through L.d before parsing; of the other methods
                    // here, only updatePayment does this too.
                    L.d("response: " + jsonObject.toString());
                    // The JSON object is turned back into a string and parsed into the typed
                    // model, so the listener receives an MKPaymentResponse rather than raw JSON.
                    MKPaymentResponse response = MKPaymentResponse.parseModel(jsonObject.toString(), MKPaymentResponse.class);

                    // SUCCESS is the receiver of equals, so a response whose code is null compares
                    // false and goes to onFail rather than throwing. Any other non-success code
                    // also lands in onFail with the parsed response.
                    if (MKResponseCode.SUCCESS.equals(response.getCode())) {
                        listener.onSuccess(response);

                    } else {
                        listener.onFail(response);
                    }
                }

                @Override
                public void onError() {
                    // Transport-level failures carry no parsed response, so the listener gets a
                    // bare onError with no payload.
                    listener.onError();
                }
            });
        }
    }

    //添加订单
    public static void addOrder(MKOrder order, final MKBusinessListener listener) {

        // Both the order and the listener must be present; otherwise the method returns without
        // sending.
        if (order != null && listener != null) {

            // The item loop changes the caller's MKOrder in place before serialization, so after
            // this call the passed object itself no longer holds activity_info entries that lacked
            // an activity_uid.
            MKOrder.OrderItem[] orderItems = order.getOrder_item_list();
            if (orderItems != null) {
                for (MKOrder.OrderItem orderItem : orderItems) {
                    // An item whose activity_info exists but has a null activity_uid gets that
                    // activity_info set to null, so JSONUtil.objectToJson never sees an activity
                    // block without its uid. Items with no activity_info, or with a non-null uid,
                    // are left unchanged.
                    if (orderItem.getActivity_info() != null) {
                        if (orderItem.getActivity_info().getActivity_uid() == null) {
                            orderItem.setActivity_info(null);
                        }
                    }
                }
            }

            HashMap<String, String> params = new HashMap<String, String>();

            // The whole order is sent as one JSON string under the key order. Unlike in the other
            // methods, it is put before the common params, so a common entry named order would
            // replace it.
            params.put("order", JSONUtil.objectToJson(order));
            params.putAll(ApiUtils.getCommonParams());
            // Signed last, after both the order JSON and the common params are in the map.
            params.put("api_sign", ApiUtils.getApiSign(params));

            MKNetworkWrap.getInstance().post(MKUrl.ORDER_ADD, params, new MKNetwork.NetworkListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    // The response is parsed as MKAddOrderResponse, the type the listener receives
                    // on both success and failure.
                    MKAddOrderResponse response = MKAddOrderResponse.parseModel(jsonObject.toString(), MKAddOrderResponse.class);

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

    //更新订单支付方案
    public static void updatePayment(final String orderUid, String paymentId, final MKBusinessListener listener) {

        // Only the listener is checked; orderUid and paymentId are put into the map even when null
        // or empty.
        if (listener != null) {

            HashMap<String, String> params = new HashMap<String, String>();

            params.putAll(ApiUtils.getCommonParams());
            params.put("order_uid", orderUid);
            params.put("payment_id", paymentId);
            params.put("api_sign", ApiUtils.getApiSign(params));

            // A POST to UPDATE_PAYMENT; the reply is parsed into the plain MKBaseResponse, so only
            // its code and shared base fields reach the listener.
            MKNetworkWrap.getInstance().post(MKUrl.UPDATE_PAYMENT, params, new MKNetwork.NetworkListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    L.d("response: " + jsonObject.toString());
                    MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);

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

    /**
     * 所有订单列表
     *
     * @param orderStatus 订单状态
     * @param offset      起始点
     * @param count       数量
     */
    public static void orderList(int orderStatus, long offset, int count, final MKBusinessListener listener) {

        // Paging preconditions: offset must be zero or more and count at least one. A call such as
        // orderList(0, 0, 0, l) fails the check and returns silently, so the listener is never
        // called.
        if (offset >= 0 && count > 0 && listener != null) {

            HashMap<String, String> params = new HashMap<String, String>();

            params.putAll(ApiUtils.getCommonParams());

            // A status of 0 means no filter: orderList(0, 0, 20, l) sends offset=0 and count=20
            // with no order_status key, while orderList(3, 0, 20, l) adds order_status=3.
            if (orderStatus != 0) {
                params.put("order_status", String.valueOf(orderStatus));
            }

            // Numbers are sent as decimal strings because the map only holds String values; offset
            // is a long, so values beyond the int range still format correctly.
            params.put("offset", String.valueOf(offset));
            params.put("count", String.valueOf(count));
            params.put("api_sign", ApiUtils.getApiSign(params));

            // GET to ORDER_LIST; rightsOrderList reuses this same endpoint and response type.
            MKNetworkWrap.getInstance().get(MKUrl.ORDER_LIST, params, new MKNetwork.NetworkListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    MKOrderListResponse response = MKOrderListResponse.parseModel(jsonObject.toString(), MKOrderListResponse.class);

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

    /**
     * 再次购买订单
     *
     * @param orderId     订单id
     */
    public static void orderBuyAgainRequest(int orderId, String confirmAdd, final MKBusinessListener listener) {

        // Only the listener is required; orderId is sent as its decimal string even when it is
        // zero or negative.
        if (listener != null) {

            HashMap<String, String> params = new HashMap<String, String>();

            params.putAll(ApiUtils.getCommonParams());
            params.put("order_id", String.valueOf(orderId));

            // TextUtils.isEmpty is true for both null and the empty string, so either leaves
            // confirm_add out of the request entirely instead of sending it with an empty value.
            if (!TextUtils.isEmpty(confirmAdd)) {
                params.put("confirm_add", confirmAdd);
            }

            params.put("api_sign", ApiUtils.getApiSign(params));

            // POST to ORDER_BUY_AGAIN; the reply is parsed as BuyAgainResponse, which is used
            // without an import and so resolves within this package.
            MKNetworkWrap.getInstance().post(MKUrl.ORDER_BUY_AGAIN, params, new MKNetwork.NetworkListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    BuyAgainResponse response = BuyAgainResponse.parseModel(jsonObject.toString(), BuyAgainResponse.class);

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

    /**
     * 退货订单列表
     *
     * @param offset   起始点
     * @param count    数量
     */
    public static void rightsOrderList(long offset, int count, final MKBusinessListener listener) {

        // Same paging checks as orderList: an offset below zero, a count of zero or less, or a
        // null listener returns without sending.
        if (offset >= 0 && count > 0 && listener != null) {

            HashMap<String, String> params = new HashMap<String, String>();

            params.putAll(ApiUtils.getCommonParams());
            params.put("offset", String.valueOf(offset));
            params.put("count", String.valueOf(count));
            // The status is fixed to the string 2, so this call sends the same request as
            // orderList(2, offset, count, listener) and receives the same MKOrderListResponse
            // type.
            params.put("order_status", "2");
            params.put("api_sign", ApiUtils.getApiSign(params));

            MKNetworkWrap.getInstance().get(MKUrl.ORDER_LIST, params, new MKNetwork.NetworkListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    MKOrderListResponse response = MKOrderListResponse.parseModel(jsonObject.toString(), MKOrderListResponse.class);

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


    /**
     * 退货订单确认收货接口
     * @param orderUid 退货订单订单码
     */
    public static void requestConfirmReceipt(String orderUid,final MKBusinessListener listener){
        // No argument is checked here. The request is sent even for a null or empty orderUid, and
        // the callbacks call the listener directly, so callers must supply a non-null listener.
        HashMap<String, String> params = new HashMap<String, String>();

        params.putAll(ApiUtils.getCommonParams());
        params.put("order_uid", orderUid);
        params.put("api_sign", ApiUtils.getApiSign(params));

        // POST to POST_CONFIR_MRECEIPT with only order_uid beyond the common params; the reply is
        // the plain base response.
        MKNetworkWrap.getInstance().post(MKUrl.POST_CONFIR_MRECEIPT, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                MKBaseResponse response=MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);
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

    /**
     * 用户退款申请列表接口
     */
    public static void rightsActivistList(long offset, int count, final MKBusinessListener listener) {

        // The paging preconditions match the order lists; failing any of them skips the request
        // and leaves the listener uncalled.
        if (offset >= 0 && count > 0 && listener != null) {

            HashMap<String, String> params = new HashMap<String, String>();

            params.putAll(ApiUtils.getCommonParams());
            params.put("offset", String.valueOf(offset));
            params.put("count", String.valueOf(count));
            params.put("api_sign", ApiUtils.getApiSign(params));

            // GET to REFUND_ACTIVIST_LIST with no status filter; unlike the order lists, results
            // are parsed into OrderRefundListResponse.
            MKNetworkWrap.getInstance().get(MKUrl.REFUND_ACTIVIST_LIST, params
                    , new MKNetwork.NetworkListener() {

                        @Override
                        public void onSuccess(JSONObject jsonObject) {

                            OrderRefundListResponse response = OrderRefundListResponse.parseModel(jsonObject.toString(), OrderRefundListResponse.class);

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
    }

    /**
     * 获取订单信息
     */
    public static void getOrder(String orderUid, final MKBusinessListener listener) {

        // Requires a non-empty orderUid and a listener; a null or empty uid returns silently
        // without a request.
        if (!TextUtils.isEmpty(orderUid) && listener != null) {

            HashMap<String, String> params = new HashMap<String, String>();

            params.putAll(ApiUtils.getCommonParams());
            params.put("order_uid", orderUid);
            params.put("api_sign", ApiUtils.getApiSign(params));

            // GET to ORDER_GET; the parsed MKOrderResponse is what the listener receives in both
            // outcomes.
            MKNetworkWrap.getInstance().get(MKUrl.ORDER_GET, params, new MKNetwork.NetworkListener() {

                @Override
                public void onSuccess(JSONObject jsonObject) {

                    MKOrderResponse response = MKOrderResponse.parseModel(jsonObject.toString(), MKOrderResponse.class);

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

    /**
     * 删除订单
     */
    public static void deleteOrder(String orderUid, final MKBusinessListener listener) {

        // Same guard as getOrder: nothing is sent for a null or empty orderUid or a missing
        // listener.
        if (!TextUtils.isEmpty(orderUid) && listener != null) {

            HashMap<String, String> params = new HashMap<String, String>();

            params.putAll(ApiUtils.getCommonParams());
            params.put("order_uid", orderUid);
            params.put("api_sign", ApiUtils.getApiSign(params));

            // POST to ORDER_DELETE; the reply is parsed only as the base response, so success or
            // failure is judged purely from its code.
            MKNetworkWrap.getInstance().post(MKUrl.ORDER_DELETE, params, new MKNetwork.NetworkListener() {

                @Override
                public void onSuccess(JSONObject jsonObject) {

                    MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);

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

    /**
     * 取消订单
     */
    public static void cancelOrder(String orderUid, final MKBusinessListener listener) {

        // Guarded like getOrder and deleteOrder; only order_uid is added to the common params.
        if (!TextUtils.isEmpty(orderUid) && listener != null) {

            HashMap<String, String> params = new HashMap<String, String>();

            params.putAll(ApiUtils.getCommonParams());
            params.put("order_uid", orderUid);
            params.put("api_sign", ApiUtils.getApiSign(params));

            // POST to ORDER_CANCEL, with the same success/fail split on the base response code.
            MKNetworkWrap.getInstance().post(MKUrl.ORDER_CANCEL, params, new MKNetwork.NetworkListener() {

                @Override
                public void onSuccess(JSONObject jsonObject) {

                    MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);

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

    /**
     * 申请退款
     *
     * @param orderUid     订单码
     * @param refundReason 理由
     */
    public static void applyRefund(String orderUid, String refundReason, final MKBusinessListener listener) {

        // Only orderUid is validated. refundReason is not, so a null or empty reason is still put
        // into the map and sent.
        if (!TextUtils.isEmpty(orderUid) && listener != null) {

            HashMap<String, String> params = new HashMap<String, String>();

            params.putAll(ApiUtils.getCommonParams());
            params.put("order_uid", orderUid);
            params.put("refund_reason", refundReason);
            params.put("api_sign", ApiUtils.getApiSign(params));

            // POST to ORDER_APPLY_REFUND; the base response code decides between onSuccess and
            // onFail.
            MKNetworkWrap.getInstance().post(MKUrl.ORDER_APPLY_REFUND, params, new MKNetwork.NetworkListener() {

                @Override
                public void onSuccess(JSONObject jsonObject) {

                    MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);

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

    /**
     * 多单确认收货
     */
    public static void receiptOrder(String[] orderUidList, final MKBusinessListener listener) {

        // A null or empty array, or a missing listener, returns without sending, so any request
        // that goes out carries at least one entry.
        if (orderUidList != null && orderUidList.length > 0 && listener != null) {

            // The uids are packed into one JSONArray so they travel as a single string field. For
            // {"a1", "b2"} the value sent is ["a1","b2"], in the same order as the input array.
            JSONArray jsonArray = new JSONArray();

            for (String orderUid : orderUidList) {
                jsonArray.put(orderUid);
            }

            HashMap<String, String> params = new HashMap<String, String>();

            params.putAll(ApiUtils.getCommonParams());
            // The array's string form, not the Java array, is stored, because the params map only
            // holds strings.
            params.put("order_uid_list", jsonArray.toString());
            params.put("api_sign", ApiUtils.getApiSign(params));

            // POST to ORDER_RECEIPT sends all listed uids in one request and returns a single base
            // response for the whole batch.
            MKNetworkWrap.getInstance().post(MKUrl.ORDER_RECEIPT, params, new MKNetwork.NetworkListener() {

                @Override
                public void onSuccess(JSONObject jsonObject) {

                    MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);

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

    //获取订单统计数据
    public static void getOrderStatistic(final MKBusinessListener listener) {

        // Only a listener is required; the request carries nothing but the common params and their
        // signature.
        if (listener != null) {

            HashMap<String, String> params = new HashMap<String, String>();

            params.putAll(ApiUtils.getCommonParams());
            params.put("api_sign", ApiUtils.getApiSign(params));

            // GET to ORDER_GET_STATISTIC, parsed into MKOrderStatisticResponse.
            MKNetworkWrap.getInstance().get(MKUrl.ORDER_GET_STATISTIC, params, new MKNetwork.NetworkListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {
                    MKOrderStatisticResponse response = MKOrderStatisticResponse.parseModel(jsonObject.toString(), MKOrderStatisticResponse.class);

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

    //添加订单评论
    public static void addOrderComment(final List<MKOrderComment> orderCommentList, final MKBusinessListener listener) {

        // Only the listener is checked. orderCommentList is iterated directly, so a null list
        // would throw here, while an empty list still produces a request.
        if (listener != null) {

            // Each MKOrderComment is wrapped in an MKOrderCommentReq, and this request form, not
            // the comment objects themselves, is what gets serialized, keeping the input order.
            List<MKOrderComment.MKOrderCommentReq> reqList = new ArrayList<MKOrderComment.MKOrderCommentReq>();

            for (MKOrderComment mkOrderComment : orderCommentList) {
                reqList.add(new MKOrderComment.MKOrderCommentReq(mkOrderComment));
            }

            HashMap<String, String> params = new HashMap<String, String>();

            params.putAll(ApiUtils.getCommonParams());
            // The whole list goes as one JSON string under item_comment_list, so all comments are
            // submitted together in one POST.
            params.put("item_comment_list", JSONUtil.objectToJson(reqList));
            params.put("api_sign", ApiUtils.getApiSign(params));

            // POST to ORDER_COMMENT_ADD; the result for the whole batch is one base response.
            MKNetworkWrap.getInstance().post(MKUrl.ORDER_COMMENT_ADD, params, new MKNetwork.NetworkListener() {
                @Override
                public void onSuccess(JSONObject jsonObject) {

                    MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);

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

    //退款
    public static void refundOrder(String orderUid, List<MKOrderRefund> orderRefundList, final MKBusinessListener listener) {

        // No guard: the request is sent whatever the arguments are, and the callbacks call the
        // listener directly, so it must not be null.
        HashMap<String, String> params = new HashMap<String, String>();

        params.putAll(ApiUtils.getCommonParams());
        params.put("order_uid", orderUid);
        // The refund list is serialized as a whole into one JSON string under refund_list,
        // alongside the single order_uid it belongs to.
        params.put("refund_list", JSONUtil.objectToJson(orderRefundList));
        params.put("api_sign", ApiUtils.getApiSign(params));

        // POST to ORDER_REFUND; the base response code picks onSuccess or onFail.
        MKNetworkWrap.getInstance().post(MKUrl.ORDER_REFUND, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                MKBaseResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKBaseResponse.class);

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

    //获取退货原因列表
    public static void getOrderRefundReasonList(final MKBusinessListener listener) {

        // No arguments beyond the listener, which is not checked; the map holds only the common
        // params and api_sign.
        HashMap<String, String> params = new HashMap<String, String>();

        params.putAll(ApiUtils.getCommonParams());
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.ORDER_GET_REFUND_REASON_LIST, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                // parseModel is called through MKBaseResponse but given the subclass type, and its
                // result is assigned as MKGetOrderRefundReasonListResponse, so the listener
                // receives the typed list response.
                MKGetOrderRefundReasonListResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKGetOrderRefundReasonListResponse.class);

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

    //退货单详情
    public static void getOrderReturnDetail(String activistNo, final MKBusinessListener listener){

        // Unguarded like refundOrder: activistNo is sent even when null or empty, and the listener
        // must be non-null for the callbacks.
        HashMap<String, String> params = new HashMap<String, String>();

        params.putAll(ApiUtils.getCommonParams());
        params.put("activist_no", activistNo);
        params.put("api_sign", ApiUtils.getApiSign(params));

        MKNetworkWrap.getInstance().get(MKUrl.ORDER_RETURN_DETAIL, params, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject jsonObject) {

                // As with the refund reason list, the base-class parseModel is asked for
                // MKOrderRefundDetailResponse, which is what the listener is given in both
                // outcomes.
                MKOrderRefundDetailResponse response = MKBaseResponse.parseModel(jsonObject.toString(), MKOrderRefundDetailResponse.class);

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
