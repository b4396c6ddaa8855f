/*
 * Passes a click on one bound view to the product detail activity's onClick, which receives the
 * view and can decide from it what to do.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProductDetailNewActivity$$ViewBinder$4 extends DebouncingOnClickListener {
    final ProductDetailNewActivity$$ViewBinder binder;
    final ProductDetailNewActivity target;

    ProductDetailNewActivity$$ViewBinder$4(ProductDetailNewActivity$$ViewBinder binder, ProductDetailNewActivity productDetailNewActivity) {
        this.binder = binder;
        this.target = productDetailNewActivity;
    }

    @Override
    public void doClick(View view) {
        // Debouncing happens in the base class before this call, so a quick double tap does not
        // reach onClick twice through here.
        this.target.onClick(view);
    }
}
