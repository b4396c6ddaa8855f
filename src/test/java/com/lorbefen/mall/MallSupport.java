package com.lorbefen.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.brilelia.lib.business.user.MKUserCenter;
import com.lorbefen.mall.activity.MarketingPayCenterActivity;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * How a user reaches the mall in these tests: a link to one of its pages (the VIEW filter of the
 * mall's MainActivity), and the app's SMS login when a tab asks for it.
 */
public final class MallSupport {

    public static final String MOBILE = "13800000001";

    private MallSupport() {
    }

    /**
     * The backend stand-in anew from its data file, on the same address (the tests of a class
     * share one server; call it after a test that changes what the next one starts from).
     */
    public static void restartBackend() {
        int port = java.net.URI.create(Backend.baseUrl()).getPort();
        Backend.stop();
        try {
            Backend.start(port);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the mall as a link to one of its pages (index, categories, cart, mine) does. */
    public static Activity openMall(String page) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + RuntimeEnvironment.getApplication().getString(R.string.host) + "/" + page + ".html"))
                .setClassName(RuntimeEnvironment.getApplication(), "com.lorbefen.mall.activity.MainActivity");
        return AppDriver.launch(intent);
    }

    /** Taps a bottom tab of the mall by its tag. */
    public static void tapTab(Activity mall, String tag) {
        AppDriver.tap(mall.findViewById(R.id.navigation).findViewWithTag(tag));
        AppDriver.pump(300);
    }

    /** Logs the demo user in on the login screen that the mall opened, as a user types it. */
    public static void logIn(Activity login) {
        logIn(login, MOBILE);
    }

    /** The same for another user of the data file. */
    public static void logIn(Activity login, String mobile) {
        assertTrue(login instanceof LoginActivity);
        AppDriver.pump(500);
        AppDriver.type(firstEdit(login.findViewById(R.id.login_message_phone_edt)), mobile);
        AppDriver.tap(login.findViewById(R.id.login_message_send_btn));
        assertTrue(AppDriver.waitUntil(() -> Backend.lastSmsCode(mobile) != null, 10000));
        AppDriver.type((EditText) login.findViewById(R.id.edt_message_login_code), Backend.lastSmsCode(mobile));
        AppDriver.tap(login.findViewById(R.id.but_login_login));
        assertTrue(AppDriver.waitUntil(MKUserCenter::isLogin, 10000));
        AppDriver.waitUntil(login::isFinishing, 5000);
    }

    /**
     * Opens the mall home, taps a login-gated tab (cart or mine) and logs in on the login screen
     * it opens; then taps that tab again.
     */
    public static Activity openMallLoggedIn(String tab) {
        Activity mall = openMall("index");
        tapTab(mall, tab);
        logIn(AppDriver.launch(AppDriver.nextStarted(mall)));
        tapTab(mall, tab);
        return mall;
    }

    /**
     * Opens the Mine tab logged in as the demo user; the real-name prompt it shows over itself
     * (paid orders, no real name yet) is closed with Back.
     */
    public static Activity openMine() {
        Activity mall = openMallLoggedIn("MineFragment");
        closePrompt();
        return mall;
    }

    /** Closes the Mine tab's real-name prompt with Back once it shows (it shows for the demo user). */
    public static void closePrompt() {
        if (AppDriver.waitUntil(() -> prompt() != null, 3000)) {
            View decor = prompt().getWindow().getDecorView();
            decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            decor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            AppDriver.pump(200);
            assertTrue(prompt() == null);
        }
    }

    private static Dialog prompt() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains("马上进行实名认证")) {
                return dialog;
            }
        }
        return null;
    }

    /** Opens the top-up screen from the wallet of the mall's Mine tab (logged in): its options shown. */
    public static Activity openTopUp(Activity mall) {
        assertTrue(showsSoon(mall, "50 元"));
        closePrompt();
        AppDriver.tap(mall.findViewById(R.id.voucher_layout));
        Activity recharge = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(texts(recharge), showsSoon(recharge, "205"));
        return recharge;
    }

    /** Picks the second top-up option and pays: the intent of the pay centre that opens for the order. */
    public static Intent orderTopUp(Activity recharge) {
        GridView options = recharge.findViewById(R.id.gridView);
        AppDriver.tapRow(options, 1);
        AppDriver.tap(recharge.findViewById(R.id.pay));
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (next[0] = AppDriver.nextStarted(recharge)) != null, 10000));
        assertEquals(MarketingPayCenterActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /**
     * The display's part while something slides into place (a pager going to the page of its tab):
     * frames drawn as a device draws them while time passes.
     */
    public static void settle(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            root.draw(new Canvas(frame));
        }
    }

    /** The line of the cart tab (its RecyclerView) that shows this item, scrolled into view. */
    public static View cartLine(Activity mall, String name) {
        android.support.v7.widget.RecyclerView lines = mall.findViewById(R.id.list);
        for (int i = 0; i < lines.getAdapter().getItemCount(); i++) {
            View row = AppDriver.row(lines, i);
            if (row != null && row.findViewById(R.id.shop_cart_name) != null && texts(row).contains(name)) {
                return row;
            }
        }
        throw new AssertionError(name + " not in the cart: " + texts(mall));
    }

    public static boolean shows(Activity activity, String text) {
        for (String t : AppDriver.screenTexts(activity)) {
            if (t.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits until the text shows, then lets the screen draw (lay out) what came with it. */
    public static boolean showsSoon(Activity activity, String text) {
        boolean shown = AppDriver.waitUntil(() -> shows(activity, text), 10000);
        AppDriver.pump(100);
        return shown;
    }

    /** Taps the visible view that shows exactly this text, as a user's finger does. */
    public static void tapText(Activity activity, String text) {
        tapText(activity.getWindow().getDecorView(), text);
    }

    /** The same within one part of the screen (a page of a pager, a dialog). */
    public static void tapText(View root, String text) {
        View view = AppDriver.shown(root, text);
        assertTrue(text + " not on screen: " + texts(root), view != null);
        // a finger on the text: the tap goes to the view or the first of its parents that takes it
        AppDriver.tap(view);
        AppDriver.pump(300);
    }

    /** The visible texts within one part of the screen. */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
            texts.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    private static EditText firstEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = firstEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static String texts(Activity a) {
        List<String> t = AppDriver.screenTexts(a);
        return String.valueOf(t);
    }
}
