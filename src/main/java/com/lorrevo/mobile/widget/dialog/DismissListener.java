/*
 * Adapts the dialog's dismiss event to OnDialogListener.onDismiss and drops the DialogInterface
 * argument; DialogFactory installs it on each input dialog.
 */
package com.lorrevo.mobile.widget.dialog;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {
    final OnDialogListener listener;

    DismissListener(OnDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        listener.onDismiss();
    }
}
