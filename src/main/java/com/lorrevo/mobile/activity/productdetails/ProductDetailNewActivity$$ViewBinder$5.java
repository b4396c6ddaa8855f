/*
 * Connects a bound view's click to the product detail activity, calling its shared onClick handler
 * with the view that was clicked.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProductDetailNewActivity$$ViewBinder$5 extends DebouncingOnClickListener {
    final ProductDetailNewActivity$$ViewBinder binder;
    final ProductDetailNewActivity target;

    ProductDetailNewActivity$$ViewBinder$5(ProductDetailNewActivity$$ViewBinder binder, ProductDetailNewActivity productDetailNewActivity) {
        this.binder = binder;
        this.target = productDetailNewActivity;
    }

    @Override
    public void doClick(View view) {
        // The Butter Knife base class invokes this only for clicks it does not discard as rapid
        // repeats, keeping duplicate taps away from onClick.
        this.target.onClick(view);
    }
}
