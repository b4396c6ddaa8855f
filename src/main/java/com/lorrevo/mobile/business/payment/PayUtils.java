/*
 * Starts Alipay and WeChat payments from an Activity and reports Alipay outcomes through
 * PayServiceListener. For Alipay, the blocking SDK pay call runs on a new thread. Its raw result
 * string is posted to a Handler bound to the calling thread, which parses it and picks success or
 * failure. For WeChat, server-supplied parameters are copied into a PayReq and handed to the
 * WeChat SDK, and no result comes back here. A private helper derives a device UUID from hashes of
 * the device, SIM and Android identifiers.
 */
package com.lorrevo.mobile.business.payment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brilelia.lib.foundation.alipay.PayResult;
import com.lorrevo.mobile.data.bean.payment.PaymentResponse;
import com.lorrevo.mobile.utils.ToastUtils;

import java.util.UUID;

public class PayUtils {
    private static final int DEFAULT_PAY_FLAG = 1;
    private static final int DEFAULT_CHECK_FLAG = 2;

    public static final int PAY_TYPE_C = 7;
    public static final int PAY_TYPE_D = 3;
    public static final int PAY_TYPE_E = 9;

    /** 异常类 **/
    public static class MKPayIllegalArgumentException extends Exception {

        public MKPayIllegalArgumentException(String detailMessage) {
            super(detailMessage);
        }
    }

    /** 支付宝支付相关 **/
    public static final int SDK_PAY_FLAG = 1;
    /**
     * Message code that the Handler shows as a toast instead of reporting to the listener;
     * payByAlipay itself only ever posts SDK_PAY_FLAG.
     */
    public static final int SDK_CHECK_FLAG = 2;

    /**
     * Returns at once, and the outcome arrives later on the calling thread through the listener;
     * with a null listener the result is parsed and then dropped.
     */
    public static void payByAlipay(final Activity activity, final String orderInfo,
            final PayServiceListener listener) {
        try {
            // The no-argument Handler binds to the current thread's Looper, so this must be called
            // on a thread that has one, such as the main thread; handleMessage runs there.
            Handler mHandler = new Handler() {
                public void handleMessage(Message msg) {

                    //alipay response
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    if (listener != null) {
                        if (msg == null || msg.obj == null) {
                            listener.onPayFailure(payResult);
                            return;
                        }
                        // A pay message succeeds only on status "9000", a check message never
                        // reaches the listener, and any other code counts as a failure.
                        switch (msg.what) {
                            case SDK_PAY_FLAG:
                                // 判断resultStatus 为“9000”则代表支付成功
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    listener.onPaySuccess(payResult);

                                } else {
                                    // 其他值均按支付失败处理
                                    listener.onPayFailure(payResult);
                                }
                                break;
                            case SDK_CHECK_FLAG:
                                ToastUtils.showToast(activity, "检查结果为：" + msg.obj);
                                break;
                            default:
                                listener.onPayFailure(payResult);
                                break;
                        }
                    }
                }
            };

            Runnable payRunnable = new Runnable() {

                @Override
                public void run() {
                    PayTask alipay = new PayTask(activity);
                    // pay blocks until the Alipay flow ends, which is why it runs on its own
                    // thread rather than the caller's.
                    String result = alipay.pay(orderInfo, true);

                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // Hands the raw result string back to the Handler's thread, where it is parsed
                    // and dispatched.
                    mHandler.sendMessage(msg);
                }
            };

            //alipay
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void payByWeChat(Activity activity, PaymentResponse.Payment.Param param, String appId) {
        IWXAPI api;
        api = WXAPIFactory.createWXAPI(activity, appId);
        api.registerApp(appId);
        PayReq request = new PayReq();
        // Each empty field becomes "0"; if param is null, the request goes out with every field
        // left unset.
        if(param!=null){
            request.appId = TextUtils.isEmpty(param.getAppid())?"0":param.getAppid();
            request.partnerId = TextUtils.isEmpty(param.getPartnerid())?"0":param.getPartnerid();
            request.prepayId = TextUtils.isEmpty(param.getPrepayid())?"0":param.getPrepayid();
            request.timeStamp = TextUtils.isEmpty(param.getTimestamp())?"0":param.getTimestamp();
            request.packageValue = TextUtils.isEmpty(param.getmPackage())?"0":param.getmPackage();
            request.nonceStr = TextUtils.isEmpty(param.getNoncestr())?"0":param.getNoncestr();
            request.sign = TextUtils.isEmpty(param.getSign())?"0":param.getSign();
        }
        api.sendReq(request);
    }

    public interface PayServiceListener {

        void onPaySuccess(PayResult payResult);

        void onPayFailure(PayResult payResult);
    }

    /**
     * 拼接DeviceUuid的值
     */
    private static String buildDeviceUuid(Context context, TelephonyManager tm) {
        // Concatenating with "" turns a null return into the text "null", so hashCode below is
        // never called on null.
        final String tmDevice = "" + tm.getDeviceId();
        final String tmSerial = "" + tm.getSimSerialNumber();
        final String androidId =
                "" + android.provider.Settings.Secure.getString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        // The Android ID hash forms the high 64 bits, and the device hash shifted left 32 and OR'd
        // with the serial hash forms the low 64; for example, hashes 5, 1 and 2 give
        // 00000000-0000-0005-0000-000100000002.
        UUID deviceUuid = new UUID(androidId.hashCode(), ((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
        return deviceUuid.toString();
    }

}
