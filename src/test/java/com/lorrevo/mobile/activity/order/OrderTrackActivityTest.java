package com.lorrevo.mobile.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Tracking an order from its "查看物流" button in the order list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class OrderTrackActivityTest {

    /**
     * The user first tracks an order not yet sent (only its submission shows), goes back, then
     * tracks the shipped order of two goods: its carrier, number and events.
     */
    @Test
    public void trackingShowsTheCarrierAndItsEvents() {
        Activity orders = OrderTabActivityTest.orders(R.id.order_waiting_for_delivery_layout);
        Screens.tap(orders, R.id.order_item_confirm, "查看物流");
        Activity early = AppDriver.follow(orders, 3000);
        assertEquals(OrderTrackActivity.class, early.getClass());
        assertTrue(AppDriver.screenTexts(early).toString(), Screens.shows(early, "订单已提交"));
        assertFalse(AppDriver.screenTexts(early).contains("顺丰速运"));
        AppDriver.tap(early.findViewById(R.id.title_bar_left));
        assertTrue(early.isFinishing());

        AppDriver.tap(AppDriver.find(orders.findViewById(R.id.tabs), "待收货"::equals));
        Screens.tap(orders, R.id.order_item_cannel, "查看物流");
        Activity track = AppDriver.follow(orders, 3000);
        assertTrue(AppDriver.screenTexts(track).toString(), Screens.shows(track, "快件已到达【上海浦东集散中心】"));
        assertTrue(AppDriver.screenTexts(track).contains("SF1234567890"));
        assertTrue(AppDriver.screenTexts(track).contains("顺丰速运"));
    }
}
