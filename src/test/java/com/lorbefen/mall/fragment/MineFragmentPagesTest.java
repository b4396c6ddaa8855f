package com.lorbefen.mall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lorbefen.mall.MallSupport;
import com.lorbefen.mall.activity.SimpleFragmentActivity;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The "mine" tab's web pages: the distribution centre (the mall runs three-level
 * distribution and the demo user is a distributor, so the mini-shop entry stays hidden), the
 * points rules and the mini-shop guide, each opened in the mall's web page screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MineFragmentPagesTest {

    @Test
    public void opensDistributionPointsAndGuidePages() {
        Activity mall = MallSupport.openMineFromStartPastAlarm();
        View distribution = mall.findViewById(R.id.mine_distribution);
        assertTrue(AppDriver.waitUntil(() -> distribution.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, mall.findViewById(R.id.miniShop).getVisibility());

        assertWebPage(mall, "分销中心", "/distributor.html");
        assertWebPage(mall, "积分", "/point-rule.html");
        assertWebPage(mall, "微店说明", "/instruction.html");
    }

    /** Taps the entry: its page opens in the web screen, the page filling the window below its bar. */
    private static void assertWebPage(Activity mall, String entry, String path) {
        FragmentActivity page = (FragmentActivity) MallSupport.tapOpens(mall, AppDriver.shown(mall.getWindow().getDecorView(), entry), SimpleFragmentActivity.class);
        assertEquals("http://" + mall.getString(R.string.host) + path, page.getIntent().getData().toString());
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BrowserFragment);
        View bar = page.findViewById(R.id.titleBar);
        View web = page.findViewById(R.id.webView);
        int[] at = new int[2];
        web.getLocationInWindow(at);
        assertEquals(bar.getBottom(), at[1]);
        assertEquals(page.getWindow().getDecorView().getHeight(), at[1] + web.getHeight());
        assertEquals(page.getWindow().getDecorView().getWidth(), web.getWidth());
    }
}
