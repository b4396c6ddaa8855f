package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends debounced clicks on the container to the activity's onClick, which finishes it.
 */
class ProductDetailImgActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final ProductDetailImgActivity$$ViewBinder binder;

  final ProductDetailImgActivity target;

  ProductDetailImgActivity$$ViewBinder$1(final ProductDetailImgActivity$$ViewBinder binder, final ProductDetailImgActivity target) {
    super();
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(final View view) {
    this.target.onClick();
  }
}
