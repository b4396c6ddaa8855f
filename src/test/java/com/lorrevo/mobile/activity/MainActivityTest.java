package com.lorrevo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.fragment.home.ClassifyFrament;
import com.lorrevo.mobile.fragment.home.TMSHomeFragment;
import com.lorrevo.mobile.utils.VersionUpdateManager;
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

    /** Job #2: tapping a bottom tab shows its fragment in place of the home feed. */
    @Test
    public void tappingATabShowsItsFragment() {
        FragmentActivity main = (FragmentActivity) home();
        assertTrue(AppDriver.waitUntil(() -> visible(main, TMSHomeFragment.class), 5000));
        AppDriver.tap(tab(main, "分类"));
        AppDriver.pump(300);
        assertTrue(visible(main, ClassifyFrament.class));
        assertFalse(visible(main, TMSHomeFragment.class));
    }

    /** Job #14: the "mine" tab without a login opens the logged-out landing, whose login button opens login. */
    @Test
    public void mineTabWithoutALoginOpensTheLoggedOutLanding() {
        Activity main = home();
        assertTrue(AppDriver.waitUntil(() -> tab(main, "我的") != null, 5000));
        AppDriver.tap(tab(main, "我的"));
        Intent next = AppDriver.nextStarted(main);
        assertEquals(NotLoggedActivity.class.getName(), next.getComponent().getClassName());
        Activity landing = AppDriver.launch(next);
        AppDriver.tap(landing.findViewById(com.lorrevo.mobile.R.id.not_logged_login));
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(landing).getComponent().getClassName());
    }

    /** Job #8: the server names a newer version, so the home offers the update with its notes. */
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

    /** Job #11: a login the server no longer knows, that can't be refreshed, leads to the login screen. */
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
