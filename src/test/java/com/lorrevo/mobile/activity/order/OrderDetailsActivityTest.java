/*
 * Opens order SNO1003 from the awaiting-receipt tab of the order list, and checks that its detail
 * shows the order number, both goods and the 待收货 status. The confirm-receipt button is then tapped
 * twice: declining the dialog keeps the status, and confirming must remove it within ten seconds.
 */
package com.lorrevo.mobile.activity.order;

import static org.junit.Assert.assertEquals;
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
 * An order's detail, opened from its row in the order list; receipt confirmed there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class OrderDetailsActivityTest {

    /**
     * The shipped order of two goods: the user taps "confirm receipt", declines, then confirms;
     * the detail no longer waits for receipt.
     */
    @Test
    public void confirmingReceiptInTheDetailChangesItsStatus() {
        // orders opens the personal center and taps this button, landing on the order list's
        // awaiting-receipt tab.
        Activity orders = OrderTabActivityTest.orders(R.id.order_goods_receipt_layout);
        Screens.tap(orders, R.id.order_number, "SNO1003");
        Activity detail = AppDriver.follow(orders, 3000);
        assertEquals(OrderDetailsActivity.class, detail.getClass());
        assertTrue(AppDriver.screenTexts(detail).toString(), Screens.shows(detail, "SNO1003"));
        assertTrue(AppDriver.screenTexts(detail).toString(), Screens.shows(detail, "进口维生素C片"));
        assertTrue(AppDriver.screenTexts(detail).toString(), Screens.shows(detail, "补水保湿面膜"));
        assertTrue(AppDriver.screenTexts(detail).contains("待收货"));

        Screens.tap(detail, R.id.order_details_common_btn, "确认收货");
        // Declining the dialog, then pumping half a second so any reaction lands before the status
        // is checked again.
        Screens.decline();
        AppDriver.pump(500);
        assertTrue(AppDriver.screenTexts(detail).contains("待收货"));

        Screens.tap(detail, R.id.order_details_common_btn, "确认收货");
        Screens.confirm();
        // The screen's texts serve as the failure message, and waitUntil polls up to 10 seconds
        // for 待收货 to disappear.
        assertTrue(AppDriver.screenTexts(detail).toString(),
                AppDriver.waitUntil(() -> !AppDriver.screenTexts(detail).contains("待收货"), 10000));
    }
}
