/*
 * Shows the soft keyboard when the watched field gains focus, by setting the dialog window's soft
 * input mode to always visible.
 */
package com.lorrevo.mobile.widget.dialog;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

final class FocusListener implements View.OnFocusChangeListener {
    final Dialog dialog;

    FocusListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus leaves the soft input mode as it is.
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
}
