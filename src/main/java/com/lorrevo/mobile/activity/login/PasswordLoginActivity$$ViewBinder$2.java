package com.lorrevo.mobile.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced click handler for the back icon. It uses the same onClick target as the login button.
 */
class PasswordLoginActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  final PasswordLoginActivity$$ViewBinder binder;

  final PasswordLoginActivity target;

  PasswordLoginActivity$$ViewBinder$2(PasswordLoginActivity$$ViewBinder binder, PasswordLoginActivity target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
