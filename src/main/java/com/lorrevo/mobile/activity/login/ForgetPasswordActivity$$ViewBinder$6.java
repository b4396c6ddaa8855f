/*
 * A debounced click listener that holds the binder and the target activity and passes every click
 * it accepts on to the activity's onClick.
 */
package com.lorrevo.mobile.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ForgetPasswordActivity$$ViewBinder$6 extends DebouncingOnClickListener {
  final ForgetPasswordActivity$$ViewBinder binder;
  final ForgetPasswordActivity target;

  ForgetPasswordActivity$$ViewBinder$6(ForgetPasswordActivity$$ViewBinder binder, ForgetPasswordActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
      this.target.onClick(view);
  }
}
