package com.lorrevo.mobile.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click handler on the WeChat friend button. DebouncingOnClickListener drops rapid repeat clicks
 * before onClick runs.
 */
class ScreenShotActivity$$ViewBinder$3 extends DebouncingOnClickListener {
  final ScreenShotActivity$$ViewBinder binder;
  final ScreenShotActivity target;
  
  ScreenShotActivity$$ViewBinder$3(ScreenShotActivity$$ViewBinder binder, ScreenShotActivity target) {
    this.binder = binder;
    this.target = target;
  }
  
  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
