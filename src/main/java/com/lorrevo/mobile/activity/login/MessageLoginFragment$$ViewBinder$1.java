package com.lorrevo.mobile.activity.login;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards debounced clicks on the send button to the fragment's onClick, which dispatches on the
 * view id.
 */
class MessageLoginFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final MessageLoginFragment$$ViewBinder binder;

  final MessageLoginFragment target;

  MessageLoginFragment$$ViewBinder$1(MessageLoginFragment$$ViewBinder binder, MessageLoginFragment target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    this.target.onClick(view);
  }
}
