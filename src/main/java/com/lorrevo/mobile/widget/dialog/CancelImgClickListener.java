/*
 * Debounced click handler built on ButterKnife's DebouncingOnClickListener that passes the clicked
 * view to ShareDialog.onClick. The binder attaches it to the close image, which onClick treats as
 * a cancel.
 */
package com.lorrevo.mobile.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CancelImgClickListener extends DebouncingOnClickListener {
  final ShareDialog$$ViewBinder binder;
  final ShareDialog dialog;

  CancelImgClickListener(ShareDialog$$ViewBinder binder, ShareDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClick(view);
  }
}
