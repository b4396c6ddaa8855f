package com.lorrevo.mobile.activity.scanner;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Listener for tv_buy. It is debounced so a rapid repeat tap is dropped, then forwards to onClick.
 */
class ScannerProductActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  ScannerProductActivity$$ViewBinder$1(ScannerProductActivity$$ViewBinder binder, ScannerProductActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }

  final ScannerProductActivity$$ViewBinder binder;

  final ScannerProductActivity activity;
}
