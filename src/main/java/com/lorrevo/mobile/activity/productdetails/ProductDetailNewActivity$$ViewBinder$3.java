/*
 * Adapts a bound view's click to the product detail activity by calling its single onClick handler
 * with the clicked view.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProductDetailNewActivity$$ViewBinder$3 extends DebouncingOnClickListener {
    final ProductDetailNewActivity$$ViewBinder binder;
    final ProductDetailNewActivity target;

    ProductDetailNewActivity$$ViewBinder$3(ProductDetailNewActivity$$ViewBinder binder, ProductDetailNewActivity productDetailNewActivity) {
        this.binder = binder;
        this.target = productDetailNewActivity;
    }

    @Override
    public void doClick(View view) {
        // Called from the Butter Knife debouncing base class once it accepts a click, so a burst
        // of taps is cut down before it reaches the activity.
        this.target.onClick(view);
    }
}
