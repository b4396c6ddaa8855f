/*
 * Robolectric tests that each start from the personal center of the demo account 13800000001, tap
 * one row and check where it leads: a web page in WebViewActivity, the about screen, or a
 * customer-service chat session. Each test signs in and reaches the personal center through the
 * shared PersonCenterFramentTest helper, then reads the launched screen or the chat SDK's state.
 */
package com.lorrevo.mobile.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.activity.order.Screens;
import com.lorrevo.mobile.fragment.home.PersonCenterFramentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.udesk.UdeskSDKManager;

/**
 * From the personal center: the messages page, the about page and the
 * customer-service chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MessagesAboutServiceTest {

    /** The demo user logged in from the app's start, on the home's 我的 tab. */
    private static Activity openPersonalCenter() {
        return PersonCenterFramentTest.openPersonalCenter("13800000001");
    }

    /**
     * The seeded account shows "2" on the messages badge, and the messages row opens a
     * WebViewActivity whose web view last loaded a URL ending in "/message".
     */
    @Test
    public void messagesOpenTheMessagePage() {
        Activity main = openPersonalCenter();
        assertEquals("2", PersonCenterFramentTest.text(main, R.id.pc_information_num));
        AppDriver.tap(main.findViewById(R.id.pc_information_relative));
        // The tap only starts an intent, and launch builds the screen from it so the asserts can
        // inspect that screen.
        Activity page = AppDriver.launch(AppDriver.nextStarted(main));
        assertTrue(page instanceof WebViewActivity);
        assertTrue(AppDriver.screenTexts(page).contains("消息"));
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The URL is the assertion message, so a failed suffix check shows what was loaded
        // instead.
        assertTrue(url, url.endsWith("/message"));
    }

    @Test
    public void aboutShowsTheAppsTexts() {
        Activity main = openPersonalCenter();
        AppDriver.tap(main.findViewById(R.id.pc_about_lorrevo));
        Activity about = AppDriver.launch(AppDriver.nextStarted(main));
        assertTrue(about instanceof AboutLorrevoActivity);
        assertTrue(AppDriver.screenTexts(about).toString(), Screens.shows(about, "品质生活"));
    }

    /**
     * No screen is asserted here: the chat is checked through the chat SDK's token, which must
     * equal the signed-in user's non-empty access_token.
     */
    @Test
    public void customerServiceStartsAChatAsTheSignedInUser() {
        Activity main = openPersonalCenter();
        AppDriver.tap(main.findViewById(R.id.pc_customer_service));
        // The pump lets the work started by the tap run before the stored token is read.
        AppDriver.pump(100);
        String token = MKStorage.getStringValue("access_token", "");
        assertTrue(token.length() > 0);
        assertEquals(token, UdeskSDKManager.getInstance().getSdkToken(RuntimeEnvironment.getApplication()));
    }
}
