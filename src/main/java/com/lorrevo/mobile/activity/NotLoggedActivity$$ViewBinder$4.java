package com.lorrevo.mobile.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards back-button clicks to onClickMode. Its debouncing base filters out repeated clicks.
 */
class NotLoggedActivity$$ViewBinder$4 extends DebouncingOnClickListener {
  final NotLoggedActivity$$ViewBinder binder;

  final NotLoggedActivity target;

  NotLoggedActivity$$ViewBinder$4(NotLoggedActivity$$ViewBinder binder,
      NotLoggedActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onClickMode(view);
  }
}
