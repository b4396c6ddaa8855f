/*
 * Sends a click from a bound view to the activity's common onClick, giving it the clicked view so
 * one method can serve several views.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProductDetailNewActivity$$ViewBinder$6 extends DebouncingOnClickListener {
    final ProductDetailNewActivity$$ViewBinder binder;
    final ProductDetailNewActivity target;

    ProductDetailNewActivity$$ViewBinder$6(ProductDetailNewActivity$$ViewBinder binder, ProductDetailNewActivity productDetailNewActivity) {
        this.binder = binder;
        this.target = productDetailNewActivity;
    }

    @Override
    public void doClick(View view) {
        // Runs once the debouncing base class accepts the click, so taps arriving in quick
        // succession are filtered before the activity sees them.
        this.target.onClick(view);
    }
}
