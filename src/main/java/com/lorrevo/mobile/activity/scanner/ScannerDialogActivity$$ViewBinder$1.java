package com.lorrevo.mobile.activity.scanner;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for method_one. It is debounced so a rapid repeat tap is dropped, then passes the
 * click to the activity's onClick.
 */
class ScannerDialogActivity$$ViewBinder$1 extends DebouncingOnClickListener {
  ScannerDialogActivity$$ViewBinder$1(ScannerDialogActivity$$ViewBinder binder, ScannerDialogActivity activity) {
    this.binder = binder;
    this.activity = activity;
  }

  @Override
  public void doClick(View view) {
    this.activity.onClick(view);
  }

  final ScannerDialogActivity$$ViewBinder binder;

  final ScannerDialogActivity activity;
}
