/*
 * Sends payment-related requests to the server and reports typed results to an MKBusinessListener.
 * Each method returns without sending when the listener is null. Otherwise it fills a map with
 * ApiUtils common parameters plus its own fields, signs the map with ApiUtils.getApiSign, adds the
 * signature as api_sign, and sends it as GET or POST through MKNetworkWrap.getInstance(). The JSON
 * text of a reply is parsed into a response model. A code equal to MKResponseCode.SUCCESS goes to
 * onSuccess and any other code to onFail with the same model, while a network error goes to
 * onError with no model.
 */
package com.lorrevo.mobile.business.payment;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.base.MKResponseCode;
import com.brilelia.lib.business.base.MKUrl;
import com.brilelia.lib.business.wrap.MKNetworkWrap;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.brilelia.lib.utils.ApiUtils;
import com.brilelia.lib.utils.L;
import com.lorrevo.mobile.data.bean.BuyGiftParam;
import com.lorrevo.mobile.data.bean.payment.BuyGiftResponse;
import com.lorrevo.mobile.data.bean.payment.PayWayResponse;
import com.lorrevo.mobile.data.bean.payment.PaymentResponse;
import com.lorrevo.mobile.data.bean.payment.PaymentTipsResponse;
import com.lorrevo.mobile.data.bean.payment.PrivilegeInfoResponse;
import com.lorrevo.mobile.utils.Utils;

import org.json.JSONObject;

import java.util.HashMap;

public class PaymentCenter {

    //获取支付参数
    public static void getPaymentInfo(String orderInfo, String hiddenSn, final MKBusinessListener listener) {
        // With a null listener no request is sent at all, since nothing could receive the result.
        if (listener == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        // Common parameters are copied into a new map here, whereas getPayWays and submitBuyGift
        // add their fields straight into the map that getCommonParams returns.
        map.putAll(ApiUtils.getCommonParams());
        map.put("order_uid", orderInfo);
        map.put("pay_type", hiddenSn);
        // Signing happens before api_sign is put, so the map passed to getApiSign never holds its
        // own signature, and fields added after this line are not part of it.
        String sign = ApiUtils.getApiSign(map);
        map.put("api_sign", sign);

        MKNetworkWrap.getInstance().get(MKUrl.GET_PAYMENT, map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                PaymentResponse paymentResponse = PaymentResponse.parseModel(response.toString(), PaymentResponse.class);
                if (MKResponseCode.SUCCESS.equals(paymentResponse.getCode())) {
                    listener.onSuccess(paymentResponse);
                } else {
                    listener.onFail(paymentResponse);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    //获取支付方式:微信、阿里
    public static void getPayWays(String orderSn, final MKBusinessListener listener) {
        if (listener == null) {
            return;
        }
        HashMap<String, String> map = ApiUtils.getCommonParams();
        map.put("order_sn", orderSn);
        String sign = ApiUtils.getApiSign(map);
        map.put("api_sign", sign);
        MKNetworkWrap.getInstance().get(MKUrl.GET_PAY_WAY, map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                PayWayResponse responseModel = PayWayResponse.parseModel(response.toString(), PayWayResponse.class);
                if (MKResponseCode.SUCCESS.equals(responseModel.getCode())) {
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

    //购买礼品卡
    public static void submitBuyGift(BuyGiftParam param, String stockCode, String activity_id, final MKBusinessListener listener) {
        if (listener == null) {
            return;
        }
        HashMap<String, String> map = ApiUtils.getCommonParams();
        map.put("sku_info", param.getJsonString());
        if (Utils.isNotEmpty(stockCode)) {
            map.put("stock_code", stockCode);
        }
        if (Utils.isNotEmpty(activity_id)) {
            map.put("activity_id", activity_id);
        }
        String sign = ApiUtils.getApiSign(map);
        map.put("api_sign", sign);
        // Unlike the lookups, this goes out as POST, and the reply is parsed as a BuyGiftResponse.
        MKNetworkWrap.getInstance().post(MKUrl.GET_BUY_GIFT, map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                BuyGiftResponse buyGiftResponse = BuyGiftResponse.parseModel(response.toString(), BuyGiftResponse.class);
                if (MKResponseCode.SUCCESS.equals(buyGiftResponse.getCode())) {
                    listener.onSuccess(buyGiftResponse);
                } else {
                    listener.onFail(buyGiftResponse);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    //更新支付方式
    public static void updatePayment(String orderInfo, String payment, final MKBusinessListener listener) {
        if (listener == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(ApiUtils.getCommonParams());
        map.put("order_uid", orderInfo);
        map.put("payment_id", payment);
        String sign = ApiUtils.getApiSign(map);
        map.put("api_sign", sign);

        MKNetworkWrap.getInstance().post(MKUrl.UPDATE_PAYMENT, map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                L.d("response: " + response.toString());
                MKBaseResponse mkBaseResponse = MKBaseResponse.parseModel(response.toString(), MKBaseResponse.class);
                if (MKResponseCode.SUCCESS.equals(mkBaseResponse.getCode())) {
                    listener.onSuccess(mkBaseResponse);
                } else {
                    listener.onFail(mkBaseResponse);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    //查看会员卡购买结果
    public static void checkMemberCardBuy(String orderUid, final MKBusinessListener listener) {
        if (listener == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(ApiUtils.getCommonParams());
        map.put("order_uid", orderUid);
        String sign = ApiUtils.getApiSign(map);
        map.put("api_sign", sign);

        MKNetworkWrap.getInstance().get(MKUrl.ORDER_MEMBERCARD_BUY_SUCCESS, map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                PaymentTipsResponse paymentTipsResponse = PaymentTipsResponse.parseModel(response.toString(), PaymentTipsResponse.class);
                // A null parse result fails the first check, so onFail may receive null and
                // listeners must allow for it.
                if (Utils.isNotNull(paymentTipsResponse) &&
                        MKResponseCode.SUCCESS.equals(paymentTipsResponse.getCode())) {
                    listener.onSuccess(paymentTipsResponse);
                } else {
                    listener.onFail(paymentTipsResponse);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }

    //获取会员卡
    public static void getMemberCard(String orderId, final MKBusinessListener listener) {
        if (listener == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.putAll(ApiUtils.getCommonParams());
        map.put("order_id", orderId);
        String sign = ApiUtils.getApiSign(map);
        map.put("api_sign", sign);

        MKNetworkWrap.getInstance().get(MKUrl.USER_MEMBERCARD_GETMEMBERCARD, map, new MKNetwork.NetworkListener() {
            @Override
            public void onSuccess(JSONObject response) {
                PrivilegeInfoResponse privilegeInfoResponse = PrivilegeInfoResponse.parseModel(response.toString(), PrivilegeInfoResponse.class);
                // Same null guard as checkMemberCardBuy, so onFail can also be called with null
                // here.
                if (Utils.isNotNull(privilegeInfoResponse) &&
                        MKResponseCode.SUCCESS.equals(privilegeInfoResponse.getCode())) {
                    listener.onSuccess(privilegeInfoResponse);
                } else {
                    listener.onFail(privilegeInfoResponse);
                }
            }

            @Override
            public void onError() {
                listener.onError();
            }
        });
    }
}
