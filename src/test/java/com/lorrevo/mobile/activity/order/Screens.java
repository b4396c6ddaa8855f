package com.lorrevo.mobile.activity.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What a user finds on a screen of this area: views shown with an id, or with a text.
 */
public final class Screens {

    private Screens() {
    }

    /** The shown views of this id whose text is this one (any text when null), top to bottom. */
    public static List<View> shown(Activity activity, int id, String text) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, text, found);
        return found;
    }

    /** Waits until a view of this id and text shows, and taps it like a user; fails when none comes. */
    public static void tap(Activity activity, int id, String text) {
        List<View> views = new ArrayList<>();
        if (!AppDriver.waitUntil(() -> {
            views.clear();
            views.addAll(shown(activity, id, text));
            return !views.isEmpty();
        }, 10000)) {
            throw new AssertionError("no view '" + text + "' on " + AppDriver.screenTexts(activity));
        }
        views.get(0).performClick();
    }

    /** Taps the positive button of the alert dialog on top. */
    public static void confirm() {
        AppDriver.pump(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Waits until the screen shows this text; false when it doesn't within 10 s. */
    public static boolean shows(Activity activity, String text) {
        return AppDriver.waitUntil(() -> AppDriver.screenTexts(activity).contains(text), 10000);
    }

    private static void collect(View view, int id, String text, List<View> found) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id && (text == null
                || view instanceof TextView && text.equals(((TextView) view).getText().toString().trim()))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), id, text, found);
            }
        }
    }
}
