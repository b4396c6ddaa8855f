package com.lorrevo.mobile.business.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.SchemaHandleActivity;
import com.lorrevo.mobile.activity.TMSActivity;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.utils.ConfigurationWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ProtocolHandleHelperTest {

    /** A lorrevo-protocol link from outside opens the home, and its TMS page over it. */
    @Test
    public void aLinkOpensItsScreenOverTheHome() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lorrevo-protocol://TMS?uid=flash_buy"))
                .setClass(RuntimeEnvironment.getApplication(), SchemaHandleActivity.class);
        Activity screen = AppDriver.follow(AppDriver.launch(link), 3000);
        assertEquals(TMSActivity.class, screen.getClass());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(screen).contains("限时抢购"), 5000));
    }

    /** An action no handler is registered for opens nothing. */
    @Test
    public void anUnknownActionOpensNothing() {
        Activity main = AppDriver.launch(MainActivity.class);
        AppDriver.pump(500);
        while (AppDriver.nextStarted(main) != null) {
            // what the home opened by itself
        }
        ProtocolHandleHelper.getInstance().openUrl(main, "lorrevo-protocol://noSuchAction?uid=1");
        AppDriver.pump(300);
        assertNull(AppDriver.nextStarted(main));
    }

    /** Any other link opens the web page screen, which loads it and takes the title the page sets. */
    @Test
    public void aWebLinkOpensTheWebPage() {
        Activity main = AppDriver.launch(MainActivity.class);
        String url = Backend.baseUrl() + "/h5/help.html";
        ProtocolHandleHelper.getInstance().openUrl(main, url, "帮助");
        Intent next = AppDriver.nextStarted(main);
        while (next != null && !WebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = AppDriver.nextStarted(main);
        }
        Activity page = AppDriver.launch(next);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(AppDriver.screenTexts(page).contains("帮助"));
        // The page names itself (lorrevo-protocol://setPageTitle): the title bar shows that name.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "lorrevo-protocol://setPageTitle?title=%E5%B8%B8%E8%A7%81%E9%97%AE%E9%A2%98");
        assertTrue(AppDriver.screenTexts(page).contains("常见问题"));
    }

    /** A page title with a percent sign in it ("100%正品", encoded as the page must) shows as given. */
    @Test
    public void aTitleWithAPercentSignIsShown() {
        Activity main = AppDriver.launch(MainActivity.class);
        ProtocolHandleHelper.getInstance().openUrl(main, Backend.baseUrl() + "/h5/help.html", "帮助");
        Intent next = AppDriver.nextStarted(main);
        while (next != null && !WebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = AppDriver.nextStarted(main);
        }
        Activity page = AppDriver.launch(next);
        WebView web = page.findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "lorrevo-protocol://setPageTitle?title=100%25%E6%AD%A3%E5%93%81");
        assertTrue(AppDriver.screenTexts(page).contains("100%正品"));
    }

    /** The home's own link router: a topic link to a page whose address has its own query opens that page whole. */
    @Test
    public void aTopicLinkOpensItsPageWithItsQuery() throws Exception {
        Activity main = AppDriver.launch(MainActivity.class);
        String url = Backend.baseUrl() + "/h5/help.html?from=home&tab=2";
        ConfigurationWebView.getInstance().openUrl(main, "lorrevo-protocol://topic?url=" + URLEncoder.encode(url, "utf-8"));
        Intent next = AppDriver.nextStarted(main);
        while (next != null && !WebViewActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = AppDriver.nextStarted(main);
        }
        Activity page = AppDriver.launch(next);
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    /** A link's query: values decoded, a bare key empty, empty parts skipped, only the first "=" counts. */
    @Test
    public void parsesTheQueryOfALink() {
        Map<String, String> expected = new HashMap<>();
        expected.put("uid", "12");
        expected.put("stockCode", "a b");
        expected.put("bare", "");
        expected.put("x", "1=2");
        assertEquals(expected, ProtocolHandleHelper.parseQuery("lorrevo-protocol://item?uid=12&stockCode=a%20b&bare&&x=1=2"));
    }
}
