package com.lorrevo.mobile.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards sound-checkbox clicks to onClickMode. Its debouncing base filters out repeated clicks.
 */
class NotLoggedActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final NotLoggedActivity$$ViewBinder binder;

  final NotLoggedActivity target;

  NotLoggedActivity$$ViewBinder$1(NotLoggedActivity$$ViewBinder binder,
      NotLoggedActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickMode(view);
  }
}
