package com.lorrevo.mobile.activity.personalcenter;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards submit button taps, passing the view so onClickMode can branch on its id.
 */
class UpdataLoginPasswordActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final UpdataLoginPasswordActivity$$ViewBinder binder;

  final UpdataLoginPasswordActivity activity;

  UpdataLoginPasswordActivity$$ViewBinder$2(UpdataLoginPasswordActivity$$ViewBinder binder,
      UpdataLoginPasswordActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    activity.onClickMode(view);
  }
}
