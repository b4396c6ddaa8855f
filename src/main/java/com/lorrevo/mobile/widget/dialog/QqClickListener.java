/*
 * Debounced click handler that passes the clicked view to ShareDialog.onClick. The binder attaches
 * it to share_qq, which onClick maps to SHARE_MEDIA.QQ.
 */
package com.lorrevo.mobile.widget.dialog;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class QqClickListener extends DebouncingOnClickListener {
  final ShareDialog$$ViewBinder binder;
  final ShareDialog dialog;

  QqClickListener(ShareDialog$$ViewBinder binder, ShareDialog dialog) {
    this.binder = binder;
    this.dialog = dialog;
  }

  @Override
  public void doClick(View view) {
    dialog.onClick(view);
  }
}
