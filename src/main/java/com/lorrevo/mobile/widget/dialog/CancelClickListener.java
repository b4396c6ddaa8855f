/*
 * Click handler that closes the dialog it was built with; DialogFactory attaches it to the input
 * dialog's cancel button.
 */
package com.lorrevo.mobile.widget.dialog;

import android.app.Dialog;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final Dialog dialog;

    CancelClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
