package com.lorrevo.mobile.activity.order;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the submit button to onClickMode, dropping rapid repeat taps through
 * DebouncingOnClickListener.
 */
class ExpressOddNumbersActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final ExpressOddNumbersActivity$$ViewBinder binder;
  final ExpressOddNumbersActivity target;

  ExpressOddNumbersActivity$$ViewBinder$2(ExpressOddNumbersActivity$$ViewBinder binder, ExpressOddNumbersActivity activity) {
    this.binder = binder;
    this.target = activity;
  }

  @Override
  public void doClick(View view) {
    this.target.onClickMode(view);
  }
}
