/*
 * Click listener that forwards each click to the activity's own onClick, so the activity decides
 * what to do from the clicked view.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

class ProductDetailNewActivity$9 implements View.OnClickListener {

    final ProductDetailNewActivity activity;

    ProductDetailNewActivity$9(ProductDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onClick(v);
    }
}
