package com.lorbefen.mall.activity;

import android.view.View;

class CartOrderActivity2$2 implements android.view.View.OnClickListener {

    final CartOrderActivity2 activity;

    CartOrderActivity2$2(CartOrderActivity2 outer) {
        activity = outer;
    }

    /**
     * Every tap runs submitOrder and may send another order.
     */
    public void onClick(View view) {
        activity.submitOrder();
    }
}
