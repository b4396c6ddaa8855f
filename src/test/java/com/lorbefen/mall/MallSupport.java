package com.lorbefen.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorbefen.mall.activity.MarketingPayCenterActivity;
import com.lorbefen.mall.activity.StoreListActivity;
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

    /** The logged-in mall cart with every line picked, settled by taps: the checkout screen. */
    public static Activity checkOutWholeCart() {
        Activity mall = openMallLoggedIn("ShopCartFragment");
        assertTrue(showsSoon(mall, "补水保湿面膜"));
        AppDriver.tap(mall.findViewById(R.id.all_select_layout));
        AppDriver.pump(1000);
        AppDriver.tap(mall.findViewById(R.id.shop_cart_go_pay));
        return AppDriver.launch(AppDriver.nextStarted(mall));
    }

    /** The checkout's pick-up mode, with 王五 at this phone picking up. */
    public static void pickUpSelf(Activity checkout, String phone) {
        assertTrue(AppDriver.waitUntil(() -> checkout.findViewById(R.id.pickupSelf).isShown(), 10000));
        AppDriver.tap(checkout.findViewById(R.id.pickupSelf));
        assertTrue(showsSoon(checkout, "选择自提门店"));
        AppDriver.type((EditText) checkout.findViewById(R.id.pickupName), "王五");
        AppDriver.type((EditText) checkout.findViewById(R.id.pickupPhone), phone);
    }

    /** The pick-up store from the checkout's list, located in Huangpu: the seller's pick-up store there. */
    public static void pickUpAtPeoplesSquare(Activity checkout) {
        System.setProperty("stubs.location", "31.2304,121.4737,上海市,黄浦区");
        tapText(checkout, "选择自提门店");
        Intent pick = AppDriver.nextStarted(checkout);
        assertEquals(StoreListActivity.class.getName(), pick.getComponent().getClassName());
        Activity stores = AppDriver.launch(pick);
        assertTrue(showsSoon(stores, "人民广场店"));
        assertFalse(shows(stores, "徐家汇店"));
        System.clearProperty("stubs.location");
        ListView storeList = ((PullToRefreshListView) stores.findViewById(R.id.listView)).getRefreshableView();
        AppDriver.tapRow(storeList, 1);
        assertTrue(stores.isFinishing());
        shadowOf(checkout).receiveResult(pick, shadowOf(stores).getResultCode(), shadowOf(stores).getResultIntent());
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
        return openMallLoggedIn(tab, MOBILE);
    }

    /** The same as another user of the data file. */
    public static Activity openMallLoggedIn(String tab, String mobile) {
        Activity mall = openMall("index");
        tapTab(mall, tab);
        logIn(AppDriver.launch(AppDriver.nextStarted(mall)), mobile);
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

    // ---- by taps from the app's start (real-name verification, wallet, pay centre, lottery)

    /**
     * From the app's start (the launcher on to the home; the intro played on an earlier run) to
     * the mall's mine link, which opens the login first; the demo user logs in by taps, back on
     * the mall taps its mine tab again, which shows alone.
     */
    public static Activity openMineFromStart() {
        com.lorrevo.mobile.activity.MainActivityTest.home();
        Activity mall = openMall("mine");
        logIn(AppDriver.launch(AppDriver.nextStarted(mall)));
        AppDriver.tap(mall.findViewById(R.id.navigation).findViewWithTag("MineFragment"));
        assertTrue(texts(mall), showsSoon(mall, "我的夺宝"));
        assertTrue(texts(mall), !shows(mall, "搜索商品"));
        return mall;
    }

    /** The mine tab from the app's start, the real-name alarm closed by the user: its entries take taps. */
    public static Activity openMineFromStartPastAlarm() {
        Activity mall = openMineFromStart();
        pressBack(verifyAlarm());
        return mall;
    }

    /**
     * The alarm the mine tab raises for a user with a paid order and no real-name info (the demo
     * user), once its answers came and its window is laid out.
     */
    public static android.app.Dialog verifyAlarm() {
        android.app.Dialog[] alarm = new android.app.Dialog[1];
        assertTrue(AppDriver.waitUntil(() -> {
            for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                View window = dialog.getWindow().getDecorView();
                if (dialog.isShowing() && window.isAttachedToWindow() && AppDriver.shown(window, "马上进行实名认证") != null) {
                    alarm[0] = dialog;
                }
            }
            return alarm[0] != null;
        }, 10000));
        return alarm[0];
    }

    /** The user closes the dialog with the device's back key. */
    public static void pressBack(android.app.Dialog dialog) {
        View window = dialog.getWindow().getDecorView();
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        AppDriver.pump(100);
        assertTrue(!dialog.isShowing());
    }

    /**
     * Taps the shown view with exactly this text (within one part of the screen) with a finger,
     * once it is drawn (a dialog's window is laid out a moment after it opens).
     */
    public static void tapShown(View root, String text) {
        View[] view = new View[1];
        AppDriver.waitUntil(() -> (view[0] = AppDriver.shown(root, text)) != null && view[0].getWidth() > 0, 5000);
        assertTrue(text + " not on screen: " + texts(root), view[0] != null);
        AppDriver.tap(view[0]);
        AppDriver.pump(300);
    }

    /** Taps the view and opens the screen it starts, waiting for it as long as the app takes. */
    public static Activity tapOpens(Activity from, View view, Class<? extends Activity> expected) {
        AppDriver.tap(view);
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (next[0] = AppDriver.nextStarted(from)) != null, 10000));
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return AppDriver.launch(next[0]);
    }

    /** Taps the wallet's "余额充值" of the mine tab: the top-up screen, its options shown. */
    public static Activity tapTopUp(Activity mall) {
        Activity recharge = tapOpens(mall, mall.findViewById(R.id.voucher_layout), com.lorbefen.mall.activity.RechargeBalanceAct.class);
        assertTrue(texts(recharge), showsSoon(recharge, "205元"));
        return recharge;
    }

    /** Taps an option of the top-up screen and "立即充值": the pay centre that opens for its order. */
    public static Activity tapTopUpOption(Activity recharge, int option) {
        AppDriver.tapRow(recharge.findViewById(R.id.gridView), option);
        return tapOpens(recharge, recharge.findViewById(R.id.pay), MarketingPayCenterActivity.class);
    }

    /**
     * The display's frames for this long: the window drawn about every 16 ms as the looper runs,
     * so animations that advance as they draw (a pager's smooth scroll) come to their end.
     */
    public static void frames(Activity activity, long millis) {
        View root = activity.getWindow().getDecorView();
        android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(
                Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), android.graphics.Bitmap.Config.ARGB_8888));
        for (long drawn = 0; drawn < millis; drawn += 16) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            root.draw(canvas);
        }
    }
}
