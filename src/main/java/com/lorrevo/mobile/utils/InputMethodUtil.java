/*
 * Hides or shows the soft keyboard for an activity, using the focused view when there is one. Both
 * methods do nothing when the input method service is unavailable.
 */
package com.lorrevo.mobile.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard of an activity.
 */
public class InputMethodUtil {

    public static void hideSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null) {
            // With nothing focused, the decor view still carries the window's token, so the
            // keyboard can be hidden anyway.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showSoftInput(Activity activity) {
        View view = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // A focused view gets an implicit show request; with no focused view there is no view
            // to target, so the keyboard is toggled with SHOW_FORCED instead.
            if (view != null) {
                manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
            } else {
                manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
            }
        }
    }
}
