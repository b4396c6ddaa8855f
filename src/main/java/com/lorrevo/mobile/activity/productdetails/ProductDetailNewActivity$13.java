/*
 * Click listener that opens the activity's bottom dialog, titled with the delivery_service string
 * and showing the delivery-service text captured when the listener was built.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

import com.lorrevo.mobile.R;

class ProductDetailNewActivity$13 implements View.OnClickListener {

    final ProductDetailNewActivity activity;
    final String deliveryService;

    ProductDetailNewActivity$13(ProductDetailNewActivity activity, String deliveryService) {
        this.activity = activity;
        this.deliveryService = deliveryService;
    }

    @Override
    public void onClick(View v) {
        activity.showBottomDialog(activity.getString(R.string.delivery_service), deliveryService);
    }
}
