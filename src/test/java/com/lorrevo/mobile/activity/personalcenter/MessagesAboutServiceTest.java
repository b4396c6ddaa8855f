package com.lorrevo.mobile.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.webkit.WebView;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.activity.order.Screens;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.fragment.home.PersonCenterFramentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.udesk.UdeskSDKManager;

/**
 * Jobs #27, #29 and #30 from the personal center: the messages page, the about page and the
 * customer-service chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MessagesAboutServiceTest {

    /** The signed-in demo user on the main screen's personal-center tab ("我的"). */
    private static Activity openPersonalCenter() {
        SignIn.demo();
        Activity main = AppDriver.launch(MainActivity.class);
        AppDriver.pump(1000);
        View tab = withText(main.getWindow().getDecorView(), "我的");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        assertTrue(AppDriver.waitUntil(() -> main.findViewById(R.id.pc_username) != null
                && main.findViewById(R.id.pc_username).isShown(), 20000));
        AppDriver.pump(500);
        return main;
    }

    @Test
    public void messagesOpenTheMessagePage() {
        Activity main = openPersonalCenter();
        assertEquals("2", PersonCenterFramentTest.text(main, R.id.pc_information_num));
        main.findViewById(R.id.pc_information_relative).performClick();
        Activity page = AppDriver.launch(AppDriver.nextStarted(main));
        assertTrue(page instanceof WebViewActivity);
        assertTrue(AppDriver.screenTexts(page).contains("消息"));
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/message"));
    }

    @Test
    public void aboutShowsTheAppsTexts() {
        Activity main = openPersonalCenter();
        main.findViewById(R.id.pc_about_lorrevo).performClick();
        Activity about = AppDriver.launch(AppDriver.nextStarted(main));
        assertTrue(about instanceof AboutLorrevoActivity);
        assertTrue(AppDriver.screenTexts(about).toString(), Screens.shows(about, "品质生活"));
    }

    @Test
    public void customerServiceStartsAChatAsTheSignedInUser() {
        Activity main = openPersonalCenter();
        main.findViewById(R.id.pc_customer_service).performClick();
        AppDriver.pump(100);
        String token = MKStorage.getStringValue("access_token", "");
        assertTrue(token.length() > 0);
        assertEquals(token, UdeskSDKManager.getInstance().getSdkToken(RuntimeEnvironment.getApplication()));
    }

    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
