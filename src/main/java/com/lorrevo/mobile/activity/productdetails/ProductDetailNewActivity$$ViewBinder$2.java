/*
 * Relays a debounced click from a bound view to the activity's common onClick, handing over the
 * view so the activity can tell which view was tapped.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProductDetailNewActivity$$ViewBinder$2 extends DebouncingOnClickListener {
    final ProductDetailNewActivity$$ViewBinder binder;
    final ProductDetailNewActivity target;

    ProductDetailNewActivity$$ViewBinder$2(ProductDetailNewActivity$$ViewBinder binder, ProductDetailNewActivity productDetailNewActivity) {
        this.binder = binder;
        this.target = productDetailNewActivity;
    }

    @Override
    public void doClick(View view) {
        // The base class filters rapid repeat taps before calling this method, so onClick sees
        // fewer duplicate clicks.
        this.target.onClick(view);
    }
}
