package com.lorrevo.mobile.activity.beautylive;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on star_5_btn, forwarded to onStarClick, which selects stars up to it.
 */
class ServiceStarActivity$$ViewBinder$8 extends DebouncingOnClickListener {
  final ServiceStarActivity$$ViewBinder binder;

  final ServiceStarActivity target;

  ServiceStarActivity$$ViewBinder$8(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onStarClick(view);
  }
}
