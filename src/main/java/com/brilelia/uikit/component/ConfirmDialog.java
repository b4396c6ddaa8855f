package com.brilelia.uikit.component;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.brilelia.uikit.R;

/**
 * Asks the user to confirm: a title (left out when empty), a message, and confirm and cancel
 * buttons. Confirm calls the listener; either button closes the dialog.
 */
public class ConfirmDialog extends AlertDialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private OnConfirmListener onConfirmListener;

    public ConfirmDialog(Context context, String title, String message) {
        super(context);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        setMessage(message);
        setButton(BUTTON_POSITIVE, context.getString(R.string.uikit_confirm), new OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(R.string.uikit_cancel), (OnClickListener) null);
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }
}
