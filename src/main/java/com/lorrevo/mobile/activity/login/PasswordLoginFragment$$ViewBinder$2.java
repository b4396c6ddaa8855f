package com.lorrevo.mobile.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the show-password icon to onClick, dropping rapid repeat taps through
 * DebouncingOnClickListener.
 */
class PasswordLoginFragment$$ViewBinder$2 extends DebouncingOnClickListener {
  final PasswordLoginFragment$$ViewBinder binder;
  final PasswordLoginFragment target;

  PasswordLoginFragment$$ViewBinder$2(PasswordLoginFragment$$ViewBinder binder, PasswordLoginFragment fragment) {
    this.binder = binder;
    this.target = fragment;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
