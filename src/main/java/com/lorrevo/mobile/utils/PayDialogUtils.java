/*
 * Wraps one shared PayDialog: show() builds and shows a new dialog and sends its OK and cancel
 * taps to the static listeners set through the setters. The listeners must be set before the user
 * taps, and dismiss() needs show() to have run first.
 */
package com.lorrevo.mobile.utils;

import android.content.Context;

import com.lorrevo.mobile.widget.PayDialog;

public class PayDialogUtils {
    private final static String TAG = "PayDialogUtils";

    private static PayDialog dialog;

    public interface onOkBtuClickListener {
        void onClick();
    }

    public interface onNoBtuClickListener {
        void onClick();
    }

    static onOkBtuClickListener okListener;
    static onNoBtuClickListener noListener;

    public static void show(final Context context, String payTypeLabel) {
        // Each call replaces the static reference, so dismiss() reaches only the most recent
        // dialog.
        dialog = new PayDialog(context);
        dialog.setPayTypeLabel(payTypeLabel);
        dialog.show();

        dialog.setOkListener(new PayDialog.onTvokBtuClickListener() {
            @Override
            public void onClick() {
                // Reads the listener when the tap happens, not when the dialog was built, so a
                // later setOkListener takes effect.
                okListener.onClick();
            }
        });

        dialog.setCancelListener(new PayDialog.onTvnoBtuClickListener() {
            @Override
            public void onClick() {
                noListener.onClick();
            }
        });
    }

    public static void dismiss() {
        dialog.dismiss();
    }

    public static void setOkListener(onOkBtuClickListener listener) {
        okListener = listener;
    }

    public static void setNoListener(onNoBtuClickListener listener) {
        noListener = listener;
    }

}
