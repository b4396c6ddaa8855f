package com.lorrevo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.SdkConfig;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.register.RegisterActivity;
import com.lorrevo.mobile.fragment.home.ClassifyFrament;
import com.lorrevo.mobile.fragment.home.TMSHomeFragment;
import com.lorrevo.mobile.fragment.home.WebViewFrament;
import com.lorrevo.mobile.utils.VersionUpdateManager;
import com.lorrevo.mobile.widget.PullToRefreshLorrevoWebView;
import com.lorrevo.utils.ui.widget.CommonAlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MainActivityTest {

    /** Tapping a bottom tab shows its fragment in place of the home feed. */
    @Test
    public void tappingATabShowsItsFragment() {
        FragmentActivity main = (FragmentActivity) home();
        assertTrue(AppDriver.waitUntil(() -> visible(main, TMSHomeFragment.class), 5000));
        AppDriver.tap(tab(main, "分类"));
        AppDriver.pump(300);
        assertTrue(visible(main, ClassifyFrament.class));
        assertFalse(visible(main, TMSHomeFragment.class));
    }

    /** The "mine" tab without a login opens the logged-out landing: login, register, back. */
    @Test
    public void mineTabWithoutALoginOpensTheLoggedOutLanding() {
        Activity main = home();
        assertTrue(AppDriver.waitUntil(() -> tab(main, "我的") != null, 5000));
        AppDriver.tap(tab(main, "我的"));
        Intent next = AppDriver.nextStarted(main);
        assertEquals(NotLoggedActivity.class.getName(), next.getComponent().getClassName());
        Activity landing = AppDriver.launch(next);
        AppDriver.tap(landing.findViewById(R.id.not_logged_login));
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(landing).getComponent().getClassName());
        AppDriver.tap(landing.findViewById(R.id.not_logged_register));
        Intent register = AppDriver.nextStarted(landing);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("from_personal", register.getStringExtra("loginContext"));
        AppDriver.tap(landing.findViewById(R.id.not_logged_back));
        assertTrue(landing.isFinishing());
    }

    /**
     * The H5 tab shows the server's page with the person and cart entries its link asks
     * for; without a login they lead to the logged-out landing and the login. A page that names
     * itself (lorrevo-protocol://setPageTitle) gets its name in the tab's title bar.
     */
    @Test
    public void theH5TabShowsItsPageAndItsEntries() {
        FragmentActivity main = (FragmentActivity) home();
        assertTrue(AppDriver.waitUntil(() -> tab(main, "发现") != null, 5000));
        AppDriver.tap(tab(main, "发现"));
        AppDriver.pump(300);
        assertTrue(visible(main, WebViewFrament.class));
        WebView page = ((PullToRefreshLorrevoWebView) main.findViewById(R.id.web_view)).getRefreshableView();
        assertEquals(SdkConfig.self().getHome_h5_url(), shadowOf(page).getLastLoadedUrl());

        AppDriver.tap(main.findViewById(R.id.header_frame));
        assertEquals(NotLoggedActivity.class.getName(), AppDriver.nextStarted(main).getComponent().getClassName());
        AppDriver.tap(main.findViewById(R.id.cart_relat));
        Intent login = AppDriver.nextStarted(main);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("from_cart", login.getStringExtra("loginContext"));

        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "lorrevo-protocol://setPageTitle?title=%E5%A5%BD%E7%89%A9");
        assertTrue(texts(main.findViewById(R.id.titlebar), new ArrayList<>()).contains("好物"));
    }

    /** The server names a newer version, so the home offers the update with its notes. */
    @Test
    public void aNewerVersionOnTheServerIsOfferedOnTheHome() {
        Activity main = home();
        // The check MainActivity.initData makes, again once its window has the focus: here the
        // answer may come before Robolectric gives the focus, which a device gives at once.
        VersionUpdateManager.getInstance().resetCheck();
        VersionUpdateManager.getInstance().checkUpdate(new WeakReference<Activity>(main));
        Dialog[] offer = new Dialog[1];
        assertTrue(AppDriver.waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog instanceof CommonAlertDialog && dialog.isShowing()) {
                    offer[0] = dialog;
                }
            }
            return offer[0] != null;
        }, 5000));
        assertTrue(texts(offer[0].getWindow().getDecorView(), new ArrayList<>()).contains("首个版本"));
    }

    /** A login the server no longer knows, that can't be refreshed, leads to the login screen. */
    @Test
    public void anExpiredLoginLeadsToTheLoginScreen() {
        MKStorage.setStringValue("access_token", "expired-access");
        MKStorage.setStringValue("refresh_token", "expired-refresh");
        MKStorage.setBooleanValue("is_play_video", true);
        Activity screen = AppDriver.follow(AppDriver.launch(StartActivity.class), 5000);
        assertEquals(LoginActivity.class, screen.getClass());
        assertEquals("from_home", screen.getIntent().getStringExtra("loginContext"));
        assertEquals("", MKStorage.getStringValue("access_token", null));
    }

    /** The app from its launcher, the intro seen before: on to the home. */
    public static Activity home() {
        MKStorage.setBooleanValue("is_play_video", true);
        Activity main = AppDriver.follow(AppDriver.launch(StartActivity.class), 5000);
        assertEquals(MainActivity.class, main.getClass());
        return main;
    }

    static boolean visible(FragmentActivity activity, Class<? extends Fragment> type) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments != null ? fragments : new ArrayList<Fragment>()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /** The bottom tab whose name is this text (the clickable tab around it). */
    public static View tab(Activity main, String name) {
        View view = find(main.findViewById(com.lorrevo.mobile.R.id.lv_foot), name);
        while (view != null && !view.isClickable()) {
            view = (View) view.getParent();
        }
        return view;
    }

    static View find(View view, String text) {
        return AppDriver.find(view, text::equals);
    }

    static List<String> texts(View view, List<String> into) {
        return StartActivityTest.texts(view, into);
    }
}
