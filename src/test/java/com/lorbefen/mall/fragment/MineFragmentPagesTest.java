package com.lorbefen.mall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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
 * The "mine" tab's web pages (#32): the distribution centre (the mall runs three-level
 * distribution and the demo user is a distributor, so the mini-shop entry stays hidden), the
 * points rules and the mini-shop guide, each opened in the mall's web page screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MineFragmentPagesTest {

    @Test
    public void opensDistributionPointsAndGuidePages() {
        Activity mall = MallSupport.openMallLoggedIn("MineFragment");
        View distribution = mall.findViewById(R.id.mine_distribution);
        assertTrue(AppDriver.waitUntil(() -> distribution.getVisibility() == View.VISIBLE, 10000));
        assertEquals(View.GONE, mall.findViewById(R.id.miniShop).getVisibility());

        assertWebPage(mall, "分销中心", "/distributor.html");
        assertWebPage(mall, "积分", "/point-rule.html");
        assertWebPage(mall, "微店说明", "/instruction.html");
    }

    private static void assertWebPage(Activity mall, String entry, String path) {
        MallSupport.tapText(mall, entry);
        Intent intent = AppDriver.nextStarted(mall);
        assertEquals(SimpleFragmentActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("http://" + mall.getString(R.string.host) + path, intent.getData().toString());
        FragmentActivity page = (FragmentActivity) AppDriver.launch(intent);
        assertTrue(page.getSupportFragmentManager().findFragmentById(R.id.container) instanceof BrowserFragment);
    }
}
