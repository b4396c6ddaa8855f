/*
 * Forwards a click on a bound view to the product detail activity's shared onClick handler,
 * passing the view so one handler can branch on which was tapped.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProductDetailNewActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final ProductDetailNewActivity$$ViewBinder binder;
    final ProductDetailNewActivity target;

    ProductDetailNewActivity$$ViewBinder$1(ProductDetailNewActivity$$ViewBinder binder, ProductDetailNewActivity productDetailNewActivity) {
        this.binder = binder;
        this.target = productDetailNewActivity;
    }

    @Override
    public void doClick(View view) {
        // Runs after the Butter Knife debouncing base class accepts the click, so rapid repeat
        // taps are filtered before onClick.
        this.target.onClick(view);
    }
}
