package com.lorrevo.mobile.activity.beautylive;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on submit_btn, forwarded to onClick, which validates the score before posting.
 */
class ServiceStarActivity$$ViewBinder$3 extends DebouncingOnClickListener {
  final ServiceStarActivity$$ViewBinder binder;

  final ServiceStarActivity target;

  ServiceStarActivity$$ViewBinder$3(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
