package com.lorbefen.mall.activity;

import android.content.Intent;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.order.pay.MKPay;
import com.brilelia.lib.business.order.pay.MKPaymentResponse;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.utils.UIUtil;

/**
 * Payment-parameter callback. By now the order already exists, so every failure path opens its
 * detail page.
 */
class CartOrderActivity2$3$1 implements MKBusinessListener {

    final CartOrderActivity2$3 orderListener;

    CartOrderActivity2$3$1(CartOrderActivity2$3 addOrderListener) {
        orderListener = addOrderListener;
    }

    public void onSuccess(MKBaseObject object) {
        orderListener.activity.hideLoading();
        MKPaymentResponse response = (MKPaymentResponse) object;
        long payAmount = response.getData().getPay_amount();
        // payType values other than 1, 2 and 3 do nothing further; loading was already hidden
        // above.
        switch (orderListener.payType) {
            case 1://支付宝支付
                // Without Alipay parameters the user is sent to order detail instead of to
                // payment.
                if(response.getData().getParams() != null
                        && response.getData().getParams().getParam() != null) {
                    MKPay.aliPay(orderListener.activity, response.getData().getParams().getParam(), new CartOrderActivity2$3$1$1(this, payAmount));
                } else {
                    Intent intent = new Intent(orderListener.activity, OrderDetailActivity.class);
                    intent.putExtra("order_uid", orderListener.activity.orderUid);
                    intent.putExtra("fragmentTag", 1);
                    orderListener.activity.startActivity(intent);
                }
                break;
            case 2: // 微信支付
                // Order uid and server amount are stored before launching payment, so they outlive
                // this callback.
                MKStorage.setStringValue("order_uid", orderListener.activity.orderUid);
                MKStorage.setStringValue("sum_money", String.valueOf(payAmount));
                MKPay.weixinPay(orderListener.activity, response.getData().getParams(), orderListener.activity.getString(R.string.wx_app_id));
                break;
            case 3: // 银联支付
                MKStorage.setStringValue("order_uid", orderListener.activity.orderUid);
                MKStorage.setStringValue("sum_money", String.valueOf(payAmount));
                if (response.getData().getParams() != null) {
                    MKPay.unionPay(orderListener.activity, response.getData().getParams().getTn(), "00");
                } else {
                    Intent intent = new Intent(orderListener.activity, OrderDetailActivity.class);
                    intent.putExtra("order_uid", orderListener.activity.orderUid);
                    intent.putExtra("fragmentTag", 1);
                    orderListener.activity.startActivity(intent);
                }
                break;
        }
    }

    /**
     * The server message is shown as a toast before order detail opens.
     */
    public void onFail(MKBaseObject object) {
        MKBaseResponse response = (MKBaseResponse) object;
        orderListener.activity.hideLoading();
        UIUtil.showToast(orderListener.activity, response.getMsg());
        Intent intent = new Intent(orderListener.activity, OrderDetailActivity.class);
        intent.putExtra("order_uid", orderListener.activity.orderUid);
        intent.putExtra("fragmentTag", 1);
        orderListener.activity.startActivity(intent);
    }

    /**
     * Same navigation as onFail, but without a message.
     */
    public void onError() {
        orderListener.activity.hideLoading();
        Intent intent = new Intent(orderListener.activity, OrderDetailActivity.class);
        intent.putExtra("order_uid", orderListener.activity.orderUid);
        intent.putExtra("fragmentTag", 1);
        orderListener.activity.startActivity(intent);
    }
}
