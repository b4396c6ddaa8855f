/*
 * Keeps one PayDialog in static state and forwards its confirm click to a static listener
 * registered with setOkListener. dismissPayDialog closes the most recently shown dialog, so
 * showPayDialog must have run first.
 */
package com.lorbefen.mall.utils;

import android.content.Context;

import com.lorbefen.mall.custom.PayDialog;

/**
 * 点击完成支付
 *
 */
public class PayDialogUtils {
    private static final String tag = "PayDialogUtils";
    private static PayDialog dialog;

    public static void showPayDialog(Context context, String key) {
        // Each call replaces the stored dialog; an earlier dialog is not dismissed here.
        dialog = new PayDialog(context);
        dialog.setPayType(key);
        dialog.show();
        dialog.setListener(new PayDialog.onTvokBtuClickListener() {
            @Override
            public void onConfirm() {
                // The listener is read when the click happens, so one registered after showing
                // still receives it; if none is set, this throws a NullPointerException.
                okListener.onOk();
            }
        });
    }

    public static void dismissPayDialog() {
        dialog.dismiss();
    }

    public interface onOkBtuClickListener {
        void onOk();
    }

    static onOkBtuClickListener okListener;

    public static void setOkListener(onOkBtuClickListener okListener) {
        PayDialogUtils.okListener = okListener;
    }

}
