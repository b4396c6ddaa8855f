/*
 * Handles the OK button. Empty input is reported through onEmptyInput and the dialog stays open;
 * otherwise all spaces are removed, the dialog is closed and the value goes to onInput.
 */
package com.lorrevo.mobile.widget.dialog;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class OkClickListener implements View.OnClickListener {
    final EditText editText;
    final OnDialogListener listener;
    final Dialog dialog;

    OkClickListener(EditText editText, OnDialogListener listener, Dialog dialog) {
        this.editText = editText;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(editText.getText())) {
            listener.onEmptyInput(editText);
        } else {
            String exchangeCode = editText.getText().toString();
            // Removes the separators added by InputFormatWatcher, so "1234 5678" becomes 12345678.
            exchangeCode = exchangeCode.replaceAll(" ", "");
            dialog.dismiss();
            listener.onInput(exchangeCode);
        }
    }
}
