package com.lorrevo.mobile.activity.order;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.MainActivityTest;
import com.lorrevo.mobile.activity.SchemaHandleActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * What a user finds and taps on a screen of this area: the app from its launcher, views shown
 * with an id or a text, the buttons of the dialog on top.
 */
public final class Screens {

    private Screens() {
    }

    /** The app from its launcher (the intro seen before), signed in as the demo user: the home. */
    public static Activity home() {
        SignIn.demo();
        return MainActivityTest.home();
    }

    /** The home, then its bottom tab "我的": the personal center with the user's name. */
    public static Activity personalCenter() {
        Activity main = home();
        assertTrue(AppDriver.waitUntil(() -> AppDriver.find(main.findViewById(R.id.lv_foot), "我的"::equals) != null, 5000));
        AppDriver.tap(AppDriver.find(main.findViewById(R.id.lv_foot), "我的"::equals));
        assertTrue(AppDriver.waitUntil(() -> {
            TextView name = main.findViewById(R.id.pc_username);
            return name != null && name.isShown() && name.getText().length() > 0;
        }, 10000));
        AppDriver.pump(300);
        return main;
    }

    /** A link opened as the system opens it (a push, a scan, a web page), signed in: the screen it leads to. */
    public static Activity link(String url) {
        SignIn.demo();
        MKStorage.setBooleanValue("is_play_video", true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setClass(RuntimeEnvironment.getApplication(), SchemaHandleActivity.class);
        Activity screen = AppDriver.follow(AppDriver.launch(intent), 3000);
        AppDriver.pump(300);
        return screen;
    }

    /** Taps the view of this id on the activity and follows the screens it opens. */
    public static Activity open(Activity activity, int id) {
        AppDriver.tap(activity.findViewById(id));
        return AppDriver.follow(activity, 3000);
    }

    /** The shown views of this id whose text is this one (any text when null), top to bottom. */
    public static List<View> shown(Activity activity, int id, String text) {
        List<View> found = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), id, text, found);
        return found;
    }

    /** Waits until a view of this id and text shows, and taps it like a user; fails when none comes. */
    public static void tap(Activity activity, int id, String text) {
        AppDriver.tap(await(activity, id, text));
    }

    /**
     * Waits until a view of this id and text shows, and gives it; fails when none comes. A view
     * not wholly across the window (on a pager's other page, or one still settling) doesn't
     * count; one below it may be scrolled to.
     */
    public static View await(Activity activity, int id, String text) {
        List<View> views = new ArrayList<>();
        int width = activity.getWindow().getDecorView().getWidth();
        if (!AppDriver.waitUntil(() -> {
            views.clear();
            int[] at = new int[2];
            for (View view : shown(activity, id, text)) {
                view.getLocationInWindow(at);
                if (at[0] >= 0 && at[0] + view.getWidth() <= width) {
                    views.add(view);
                }
            }
            return !views.isEmpty();
        }, 10000)) {
            throw new AssertionError("no view '" + text + "' on " + AppDriver.screenTexts(activity));
        }
        return views.get(0);
    }

    /** The list (ListView, GridView or RecyclerView) of this id, or inside it, that lies on screen (a pager keeps its other pages beside it). */
    public static ViewGroup list(Activity activity, int id) {
        return listIn(await(activity, id, null));
    }

    private static ViewGroup listIn(View view) {
        if (view instanceof android.widget.AdapterView || view instanceof android.support.v7.widget.RecyclerView) {
            return (ViewGroup) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ViewGroup found = listIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * On a payment screen (or the one a failed payment shows): Alipay, then pay, the Alipay
     * stand-in answering paid or not. Paid, Alipay's server tells the shop's at once. Gives the
     * screen that follows.
     */
    public static Activity payByAlipay(Activity payment, boolean paid) {
        android.support.v7.widget.RecyclerView ways = payment.findViewById(R.id.rv_pay_way);
        assertTrue(AppDriver.waitUntil(() -> ways.isShown() && ways.getAdapter() != null && ways.getAdapter().getItemCount() == 2, 10000));
        AppDriver.pump(300);
        AppDriver.tapRow(ways, 0);
        com.alipay.sdk.app.PayTask.setPaidForTest(paid);
        try {
            AppDriver.tap(payment.findViewById(R.id.pay_btn));
            Intent[] next = new Intent[1];
            assertTrue(AppDriver.waitUntil(() -> (next[0] = AppDriver.nextStarted(payment)) != null, 10000));
            if (paid) {
                assertTrue(com.lorrevo.backend.Backend.payOrder(payment.getIntent().getStringExtra("order_uid")));
            }
            Activity shown = AppDriver.launch(next[0]);
            AppDriver.pump(300);
            return shown;
        } finally {
            com.alipay.sdk.app.PayTask.setPaidForTest(false);
        }
    }

    /** Waits for a shown view of this id in any window (a popup's, a dialog's), the newest window first. */
    public static View inWindows(int id) {
        View[] found = new View[1];
        assertTrue("no window shows #" + id, AppDriver.waitUntil(() -> {
            List<View> roots = AppDriver.windows();
            for (int i = roots.size() - 1; i >= 0 && found[0] == null; i--) {
                View view = roots.get(i).findViewById(id);
                found[0] = view != null && view.isShown() && view.getWidth() > 0 ? view : null;
            }
            return found[0] != null;
        }, 5000));
        return found[0];
    }

    /** Taps the positive button of the alert dialog on top. */
    public static void confirm() {
        AppDriver.tap(alert().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Taps the negative button of the alert dialog on top. */
    public static void decline() {
        AppDriver.tap(alert().getButton(AlertDialog.BUTTON_NEGATIVE));
    }

    private static AlertDialog alert() {
        AppDriver.pump(200);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog on top", dialog instanceof AlertDialog && dialog.isShowing());
        return (AlertDialog) dialog;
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
