/*
 * Click listener that hands each debounced tap on a bound view to the product detail activity's
 * shared onClick handler.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ProductDetailActivity$$ViewBinder$3 extends DebouncingOnClickListener {
  final ProductDetailActivity$$ViewBinder binder;
  final ProductDetailActivity activity;

  ProductDetailActivity$$ViewBinder$3(ProductDetailActivity$$ViewBinder binder, ProductDetailActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    // The same handler serves every bound view, so onClick can tell the source apart only by the
    // view passed in.
    this.activity.onClick(view);
  }
}
