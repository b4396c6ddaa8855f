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
 * Job #50: an order's detail, opened from its row in the order list; receipt confirmed there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class OrderDetailsActivityTest {

    @Test
    public void confirmingReceiptInTheDetailChangesItsStatus() {
        SignIn.demo();
        Activity main = AppDriver.launch(MainActivity.class);
        OrderTabActivity.startWithMode(main, "waiting_for_receiving", null);
        Activity orders = AppDriver.follow(main, 3000);
        Screens.tap(orders, R.id.order_number, "SNO1003");
        Screens.shown(orders, R.id.item_order, null).get(0).performClick();
        Activity detail = AppDriver.follow(orders, 3000);
        assertTrue(AppDriver.screenTexts(detail).toString(), Screens.shows(detail, "SNO1003"));
        assertTrue(AppDriver.screenTexts(detail).contains("待收货"));

        Screens.tap(detail, R.id.order_details_common_btn, "确认收货");
        Screens.confirm();
        assertTrue(AppDriver.screenTexts(detail).toString(),
                AppDriver.waitUntil(() -> !AppDriver.screenTexts(detail).contains("待收货"), 10000));
    }
}
