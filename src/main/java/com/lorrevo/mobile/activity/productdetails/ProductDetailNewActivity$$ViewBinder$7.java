/*
 * Delivers a click on a bound view to the product detail activity's onClick, with the view as
 * argument so the handler can branch on it.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProductDetailNewActivity$$ViewBinder$7 extends DebouncingOnClickListener {
    final ProductDetailNewActivity$$ViewBinder binder;
    final ProductDetailNewActivity target;

    ProductDetailNewActivity$$ViewBinder$7(ProductDetailNewActivity$$ViewBinder binder, ProductDetailNewActivity productDetailNewActivity) {
        this.binder = binder;
        this.target = productDetailNewActivity;
    }

    @Override
    public void doClick(View view) {
        // Reached through the Butter Knife debouncing base class, which drops rapid repeat clicks
        // before this forwards to onClick.
        this.target.onClick(view);
    }
}
