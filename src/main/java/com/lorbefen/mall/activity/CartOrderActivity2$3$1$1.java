package com.lorbefen.mall.activity;

import android.content.Intent;

import com.brilelia.lib.business.order.pay.MKPay;
import com.brilelia.lib.foundation.alipay.PayResult;

/**
 * Alipay result callback. payAmount comes from the payment response, not from the activity's
 * totalPrice.
 */
class CartOrderActivity2$3$1$1 implements MKPay.PayServiceListener {

    final CartOrderActivity2$3$1 parent;
    final long payAmount;

    CartOrderActivity2$3$1$1(CartOrderActivity2$3$1 paymentListener, long amount) {
        parent = paymentListener;
        payAmount = amount;
    }

    public void onSuccess(PayResult payResult) {
        // orderUid is read when the callback runs, not when it was created.
        Intent intent = new Intent(parent.orderListener.activity, PaySuccessActivity.class);
        intent.putExtra("order_uid", parent.orderListener.activity.orderUid);
        intent.putExtra("sum_money", String.valueOf(payAmount));
        intent.putExtra("pay_type", "\u652F\u4ED8\u5B9D\u652F\u4ED8");
        intent.putExtra("fragmentTag", 2);
        parent.orderListener.activity.startActivity(intent);
    }

    /**
     * A failed payment opens order detail with fragmentTag 1, where the order can be paid again.
     */
    public void onFail(PayResult payResult) {
        Intent intent = new Intent(parent.orderListener.activity, OrderDetailActivity.class);
        intent.putExtra("order_uid", parent.orderListener.activity.orderUid);
        intent.putExtra("fragmentTag", 1);
        parent.orderListener.activity.startActivity(intent);
    }
}
