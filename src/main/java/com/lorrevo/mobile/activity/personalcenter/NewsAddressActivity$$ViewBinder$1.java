package com.lorrevo.mobile.activity.personalcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Passes clicks on the region text to onClickMode. DebouncingOnClickListener drops rapid repeat
 * clicks.
 */
class NewsAddressActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final NewsAddressActivity$$ViewBinder viewBinder;

  final NewsAddressActivity activity;

  NewsAddressActivity$$ViewBinder$1(final NewsAddressActivity$$ViewBinder viewBinder,
      final NewsAddressActivity activity) {
    this.viewBinder = viewBinder;
    this.activity = activity;
  }

  @Override
  public void doClick(final View view) {
    activity.onClickMode(view);
  }
}
