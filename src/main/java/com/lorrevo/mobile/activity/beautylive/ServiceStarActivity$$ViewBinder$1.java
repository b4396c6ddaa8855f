package com.lorrevo.mobile.activity.beautylive;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on back_home_btn, forwarded to onClick, which branches on the view id.
 */
class ServiceStarActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final ServiceStarActivity$$ViewBinder binder;

  final ServiceStarActivity target;

  ServiceStarActivity$$ViewBinder$1(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
