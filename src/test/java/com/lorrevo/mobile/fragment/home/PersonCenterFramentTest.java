/*
 * Checks the personal center dashboard in two places: on the screen the SMS login opens, and on
 * the home's 我的 tab. LoginActivityTest helpers reach the home and perform the login.
 * backToTheMineTab must receive the center returned by loginFromTheStart, so its back button
 * finishes that screen before the tab is tapped. The second test cuts the network and stops
 * Backend while on the home. It restarts Backend on the same port in finally, so later tests reach
 * the same base URL.
 */
package com.lorrevo.mobile.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivityTest;
import com.lorrevo.mobile.activity.personalcenter.MySettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URI;

/**
 * The personal center's dashboard, on the screen the login opens and on the home's
 * 我的 tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class PersonCenterFramentTest {

    @Test
    public void showsTheSignedInUsersCountsAfterTheLoginAndOnTheMineTab() {
        Activity main = LoginActivityTest.home();
        Activity center = loginFromTheStart(main, "13800000001");
        // The coupon count is polled as the sign that the dashboard data arrived. The other counts
        // are then read once, so they must have arrived by the same time.
        assertTrue(AppDriver.waitUntil(() -> "1".equals(text(center, R.id.pc_coupon_num)), 20000));
        assertEquals("1", text(center, R.id.order_pending_payment_num));
        assertEquals("3", text(center, R.id.shopping_cart_num));
        assertEquals("2", text(center, R.id.pc_information_num));

        backToTheMineTab(main, center);
        // The user name shows only on the tab's dashboard, after backToTheMineTab has waited for
        // it.
        assertEquals("演示用户", text(main, R.id.pc_username));
        assertEquals("1", text(main, R.id.order_pending_payment_num));
        assertEquals("3", text(main, R.id.shopping_cart_num));
        assertEquals("2", text(main, R.id.pc_information_num));
        AppDriver.tap(main.findViewById(R.id.pc_setting_lorrevo));
        assertEquals(MySettingActivity.class.getName(), AppDriver.nextStarted(main).getComponent().getClassName());
    }

    /** 我的 opened with no network and no server to answer: the page's loading state goes once its requests fail. */
    @Test
    public void theLoadingStateGoesWhenTheRequestsFail() throws Exception {
        Activity main = LoginActivityTest.home();
        Activity center = loginFromTheStart(main, "13800000001");
        // Leaves the center so the home's bottom tabs can be tapped.
        AppDriver.tap(center.findViewById(R.id.personal_centent_back));
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // The port is read before stopping, so finally can bring the backend back at the same
        // address.
        int port = URI.create(Backend.baseUrl()).getPort();
        Backend.stop();
        try {
            AppDriver.tap(AppDriver.shown(main.findViewById(R.id.lv_foot), "我的"));
            // The tap must have added a PersonCenterFrament. If it did not, mine stays null and
            // getContainer below fails. If several are added, the last one found is used.
            PersonCenterFrament mine = null;
            for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
                if (fragment instanceof PersonCenterFrament) {
                    mine = (PersonCenterFrament) fragment;
                }
            }
            View page = mine.getContainer();
            // Passes once the progress view has been removed from the container after the failed
            // requests, and fails with "still loading" after 5 seconds.
            assertTrue("still loading", AppDriver.waitUntil(() -> page.findViewById(R.id.loading_manager_progress) == null, 5000));
        } finally {
            // Runs even when an assertion fails, so Backend is always restarted on the same port
            // for later tests.
            Backend.start(port);
        }
    }

    /** From the home: 我的 → the logged-out landing → 登录 by SMS code; the personal center it opens. */
    public static Activity loginFromTheStart(Activity main, String mobile) {
        Activity login = LoginActivityTest.openLogin(main);
        LoginActivityTest.submitSmsLogin(login, mobile);
        return LoginActivityTest.personalCenter(login);
    }

    /** Logs in from the app's start, leaves the personal center it opens and taps 我的 again: the tab's dashboard. */
    public static Activity openPersonalCenter(String mobile) {
        Activity main = LoginActivityTest.home();
        backToTheMineTab(main, loginFromTheStart(main, mobile));
        return main;
    }

    /** The personal center's back, then the home's bottom tab 我的, once its user's name has come. */
    static void backToTheMineTab(Activity main, Activity center) {
        AppDriver.tap(center.findViewById(R.id.personal_centent_back));
        // isFinishing confirms the back tap finished the center screen right away, before the tab
        // is tapped.
        assertTrue(center.isFinishing());
        AppDriver.tap(AppDriver.shown(main.findViewById(R.id.lv_foot), "我的"));
        assertTrue(AppDriver.waitUntil(() -> {
            View name = main.findViewById(R.id.pc_username);
            // The name must be found, shown and non-empty. An empty name means the user data has
            // not come yet.
            return name != null && name.isShown() && ((TextView) name).getText().length() > 0;
        }, 20000));
        // Lets the dashboard run another half second after the name appears, before callers read
        // its other fields.
        AppDriver.pump(500);
    }

    /**
     * The view must exist and be a TextView. Its text is returned as a String so callers can
     * compare it with assertEquals.
     */
    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
