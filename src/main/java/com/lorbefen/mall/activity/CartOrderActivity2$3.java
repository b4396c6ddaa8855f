package com.lorbefen.mall.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.add.MKAddOrderResponse;

/**
 * Add-order callback. Stores orderUid on the activity before branching, so the later payment
 * callbacks and onActivityResult can read it.
 */
class CartOrderActivity2$3 implements MKBusinessListener {

    final CartOrderActivity2 activity;
    final int payType;

    CartOrderActivity2$3(CartOrderActivity2 outer, int selectedPayType) {
        activity = outer;
        payType = selectedPayType;
    }

    public void onSuccess(MKBaseObject object) {
        activity.hideLoading();
        MKAddOrderResponse orderResponse = (MKAddOrderResponse) object;
        activity.orderUid = orderResponse.getData().getOrder_uid();
        // The status is compared as a string, so a numeric 30 in another form would not match.
        if (TextUtils.equals("30", orderResponse.getData().getOrder_status())) {// 无需支付的订单
            Intent intent = new Intent(activity, PaySuccessActivity.class);
            intent.putExtra("order_uid", activity.orderUid);
            intent.putExtra("sum_money", "0");
            intent.putExtra("pay_type", "无");
            intent.putExtra("fragmentTag", 2);
            activity.startActivity(intent);
        } else {
            // Loading is shown again for the payment request and hidden in CartOrderActivity2$3$1.
            activity.showLoading(false);
            // payType is sent as its decimal string, for example 2 → "2".
            MKOrderCenter.getPayment(orderResponse.getData().getOrder_uid(), String.valueOf(payType), new CartOrderActivity2$3$1(this));
        }
    }

    /**
     * Hides loading without showing any message.
     */
    public void onFail(MKBaseObject error) {
        activity.hideLoading();
    }

    public void onError() {
        activity.hideLoading();
    }
}
