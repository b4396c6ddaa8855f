package com.lorrevo.mobile.activity.order;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job #51: tracking a shipped order, opened from its "查看物流" button in the order list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class OrderTrackActivityTest {

    @Test
    public void trackingShowsTheCarrierAndItsEvents() {
        SignIn.demo();
        Activity main = AppDriver.launch(MainActivity.class);
        OrderTabActivity.startWithMode(main, "waiting_for_receiving", null);
        Activity orders = AppDriver.follow(main, 3000);
        Screens.tap(orders, R.id.order_item_cannel, "查看物流");
        Activity track = AppDriver.follow(orders, 3000);
        assertTrue(AppDriver.screenTexts(track).toString(), Screens.shows(track, "快件已到达【上海浦东集散中心】"));
        assertTrue(AppDriver.screenTexts(track).contains("SF1234567890"));
        assertTrue(AppDriver.screenTexts(track).contains("顺丰速运"));
    }
}
