package com.lorrevo.mobile.activity.beautylive;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on star_demo_4_tv, forwarded to onDemoClick, which appends that view's text.
 */
class ServiceStarActivity$$ViewBinder$12 extends DebouncingOnClickListener {
  final ServiceStarActivity$$ViewBinder binder;

  final ServiceStarActivity target;

  ServiceStarActivity$$ViewBinder$12(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onDemoClick(view);
  }
}
