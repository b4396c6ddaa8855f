package com.lorrevo.mobile.activity.personalcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards update-button taps to onClickMode. The debouncing base ignores a second tap in the same
 * burst.
 */
class VersionUpdateActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final VersionUpdateActivity$$ViewBinder binder;

  final VersionUpdateActivity activity;

  VersionUpdateActivity$$ViewBinder$1(VersionUpdateActivity$$ViewBinder binder,
      VersionUpdateActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickMode();
  }
}
