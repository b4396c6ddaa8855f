/*
 * Click listener that hands every click to the activity's shared onClick, passing the view so that
 * method can tell the source apart.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

class ProductDetailNewActivity$11 implements View.OnClickListener {
    final ProductDetailNewActivity activity;

    ProductDetailNewActivity$11(ProductDetailNewActivity productDetailNewActivity) {
        this.activity = productDetailNewActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onClick(view);
    }
}
