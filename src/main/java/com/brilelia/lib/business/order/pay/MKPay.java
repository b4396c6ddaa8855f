package com.brilelia.lib.business.order.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.brilelia.lib.foundation.alipay.PayResult;
import com.brilelia.lib.utils.JSONUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import cn.velrivik.sumpay.plugin.activity.SumpayPaymentActivity;
import cn.velrivik.sumpay.plugin.data.param.TransApplyParam;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Hands a payment that the server prepared (MKPaymentResponse params) to the payment app of its
 * pay type: 1 Alipay, 2 WeChat, 3 UnionPay, 7 Sumpay, 9 balance.
 */
public class MKPay {

    public static final int PAY_TYPE_ALIPAY = 1;
    public static final int PAY_TYPE_WEIXIN = 2;
    public static final int PAY_TYPE_UNIONPAY = 3;
    public static final int PAY_TYPE_SUMPAY = 7;
    public static final int PAY_TYPE_BALANCE = 9;

    /** Request code under which the pay screens read the Sumpay plugin's result. */
    public static final int SUMPAY_REQUEST_CODE = 37753;

    @Retention(RetentionPolicy.SOURCE)
    public @interface MKPayTypeDef {}

    public interface PayServiceListener {

        void onSuccess(PayResult payResult);

        void onFail(PayResult payResult);
    }

    /**
     * Runs Alipay's blocking pay call on its own thread and reports on the caller's looper:
     * resultStatus "9000" is a paid order, anything else a failure.
     */
    public static void aliPay(final Activity activity, final String orderInfo, final PayServiceListener listener) {
        final Handler handler = new Handler(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PayResult payResult = new PayResult(new PayTask(activity).pay(orderInfo, true));
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener == null) {
                            return;
                        }
                        if (TextUtils.equals(payResult.getResultStatus(), "9000")) {
                            listener.onSuccess(payResult);
                        } else {
                            listener.onFail(payResult);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Sends the prepared WeChat request; WeChat answers through the app's WXPayEntryActivity.
     */
    public static void weixinPay(Activity activity, MKPaymentResponse.Params params, String appId) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        PayReq request = new PayReq();
        if (params != null) {
            request.appId = params.getAppid();
            request.partnerId = params.getPartnerid();
            request.prepayId = params.getPrepayid();
            request.timeStamp = params.getTimestamp();
            request.packageValue = params.getPackageValue();
            request.nonceStr = params.getNoncestr();
            request.sign = params.getSign();
        }
        api.sendReq(request);
    }

    /**
     * No UnionPay payment plugin ships with this build, so the trade number stays unpaid and no
     * result comes back.
     */
    public static void unionPay(Activity activity, String tn, String mode) {
    }

    /**
     * Opens the Sumpay plugin with the merchant-signed order that the server sends as JSON in
     * params.param; its result comes back to the activity's onActivityResult under
     * SUMPAY_REQUEST_CODE. Without an order the plugin ends with its wrong-parameter result.
     */
    public static void sumPay(Activity activity, MKPaymentResponse.Params params) {
        TransApplyParam order = params == null ? null : JSONUtil.parseModel(params.getParam(), TransApplyParam.class);
        Intent intent = new Intent(activity, SumpayPaymentActivity.class);
        intent.putExtra(SumpayPaymentActivity.ORDER_INFO_KEY, order);
        activity.startActivityForResult(intent, SUMPAY_REQUEST_CODE);
    }

    public static String getPayName(int payType) {
        switch (payType) {
            case PAY_TYPE_ALIPAY:
                return "支付宝支付";
            case PAY_TYPE_WEIXIN:
                return "微信支付";
            case PAY_TYPE_UNIONPAY:
                return "银联支付";
            case PAY_TYPE_SUMPAY:
                return "统统付支付";
            case PAY_TYPE_BALANCE:
                return "余额支付";
            default:
                return "";
        }
    }
}
