/*
 * Debounced click handler that passes the clicked view to ShareDialog.onClick. The binder attaches
 * it to the root layout, which onClick treats as a cancel.
 */
package com.lorrevo.mobile.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class RootClickListener extends DebouncingOnClickListener {
  final ShareDialog$$ViewBinder binder;
  final ShareDialog dialog;

  RootClickListener(ShareDialog$$ViewBinder binder, ShareDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClick(view);
  }
}
