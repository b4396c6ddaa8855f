package com.lorrevo.mobile.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the login button. It forwards to onClick, which dispatches on the
 * view id.
 */
class PasswordLoginActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  final PasswordLoginActivity$$ViewBinder binder;

  final PasswordLoginActivity target;

  PasswordLoginActivity$$ViewBinder$1(PasswordLoginActivity$$ViewBinder binder, PasswordLoginActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
