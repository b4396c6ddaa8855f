package com.lorrevo.mobile.activity.beautylive;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click on star_content_v, forwarded to onClick, which hides the soft keyboard.
 */
class ServiceStarActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final ServiceStarActivity$$ViewBinder binder;

  final ServiceStarActivity target;

  ServiceStarActivity$$ViewBinder$2(ServiceStarActivity$$ViewBinder binder, ServiceStarActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
