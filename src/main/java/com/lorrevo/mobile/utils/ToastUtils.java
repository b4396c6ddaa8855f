/*
 * Shows short or long toasts from a string or a string resource. Every public variant ends in the
 * private show(Context, CharSequence, int), which cancels the previous toast and keeps the new one
 * in a static field, so each new text replaces the one on screen. All variants are short except
 * showLong.
 */
package com.lorrevo.mobile.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Shows toasts; one toast is reused so a new text replaces the one on screen.
 */
public class ToastUtils {

    /**
     * Static, so it outlives any single screen; it is built on the application context, not on the
     * caller's context.
     */
    private static Toast toast;

    private static void show(Context context, CharSequence text, int duration) {
        // A null context or a null or empty text shows nothing and leaves the current toast on
        // screen.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        toast.show();
    }

    private static void show(Context context, int resId, int duration) {
        if (context != null) {
            // The resource text passes through the same empty check, so a resource with empty text
            // shows nothing.
            show(context, context.getResources().getText(resId), duration);
        }
    }

    public static void show(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showTextToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showResToast(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showShort(Context context, int resId) {
        show(context, resId, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void showLong(Context context, int resId) {
        show(context, resId, Toast.LENGTH_LONG);
    }
}
