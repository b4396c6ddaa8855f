/*
 * Click listener that only closes the BottomSheetDialog handed to it at construction, so the view
 * it is attached to dismisses that sheet.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.support.design.widget.BottomSheetDialog;
import android.view.View;

class ProductDetailNewActivity$14 implements View.OnClickListener {

    final ProductDetailNewActivity activity;
    final BottomSheetDialog dialog;

    ProductDetailNewActivity$14(ProductDetailNewActivity activity, BottomSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
