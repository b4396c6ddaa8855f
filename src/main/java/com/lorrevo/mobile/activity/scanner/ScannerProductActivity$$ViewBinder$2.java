package com.lorrevo.mobile.activity.scanner;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Listener for iv_goback_top. It is debounced so a rapid repeat tap is dropped, then forwards to
 * onClick.
 */
class ScannerProductActivity$$ViewBinder$2 extends DebouncingOnClickListener {
  ScannerProductActivity$$ViewBinder$2(ScannerProductActivity$$ViewBinder binder, ScannerProductActivity activity) {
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
