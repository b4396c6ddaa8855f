/*
 * Follows a shipped order from the mine tab to its tracking page and checks what that page shows.
 * It taps the orders-to-receive entry, taps "查看物流" on the list that opens, and checks the started
 * intent targets ExpressActivity before launching it. The assertions then cover the carrier, the
 * tracking number, the goods and entries of the tracking history.
 */
package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorbefen.mall.MallSupport;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tracking a mall order's parcel: "查看物流" on an order to receive. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ExpressActivityTest {

    @Test
    public void showsTheCarrierTheGoodsAndTheTrackingOfAShippedOrder() {
        Activity mall = MallSupport.openMine();
        AppDriver.tap(mall.findViewById(R.id.unreceive_layout));
        Activity orders = AppDriver.launch(AppDriver.nextStarted(mall));
        // Waits for the order list to load; the button only appears once a shipped order is
        // listed.
        assertTrue(MallSupport.showsSoon(orders, "查看物流"));
        MallSupport.tapText(orders, "查看物流");
        // nextStarted captures the intent without running it, so the target class can be checked
        // before launch runs the page.
        Intent next = AppDriver.nextStarted(orders);
        assertEquals(ExpressActivity.class.getName(), next.getComponent().getClassName());

        Activity express = AppDriver.launch(next);
        // Only this first assertion waits; once the carrier line shows the page's data has
        // arrived, so the rest check it directly.
        assertTrue(MallSupport.showsSoon(express, "物流公司：顺丰速运"));
        assertTrue(MallSupport.shows(express, "物流单号：SF1234567890"));
        assertTrue(MallSupport.shows(express, "进口维生素C片"));
        assertTrue(MallSupport.shows(express, "快件已到达【上海浦东集散中心】"));
        assertTrue(MallSupport.shows(express, "订单已提交"));
    }
}
