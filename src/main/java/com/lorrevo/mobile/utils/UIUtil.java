package com.lorrevo.mobile.utils;

import android.content.Context;

/**
 * Short toasts for the account screens, shown through ToastUtils.
 */
public class UIUtil {

    public static void showToast(Context context, String text) {
        ToastUtils.showToast(context, text);
    }

    public static void showMessage(Context context, String text) {
        ToastUtils.showMessage(context, text);
    }
}
