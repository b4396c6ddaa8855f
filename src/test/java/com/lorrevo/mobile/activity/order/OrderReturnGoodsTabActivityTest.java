/*
 * Opens the returns list from the personal center's returns button before each test, and stores it
 * in a field. applyForFirstLine taps an 申请售后 button there and follows to the screen it starts. One
 * test picks a reason, adds a description and submits; the application screen must close and the
 * list must show 待寄回商品. The other submits with no reason and expects the reason toast while the
 * screen stays open.
 */
package com.lorrevo.mobile.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Returns, opened as the personal center opens them: a line of an order is applied for
 * with a reason, and the application shows under the progress tab.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class OrderReturnGoodsTabActivityTest {

    /**
     * Set afresh before each test by openReturns.
     */
    private Activity returns;

    @Before
    public void openReturns() {
        returns = OrderTabActivityTest.orders(R.id.order_return_goods_layout);
    }

    private Activity applyForFirstLine() {
        // Taps the 申请售后 button and follows the activity the returns list starts, waiting up to
        // three seconds.
        Screens.tap(returns, R.id.order_item_application_return, "申请售后");
        return AppDriver.follow(returns, 3000);
    }

    @Test
    public void anApplicationWithAReasonShowsUnderProgress() {
        Activity apply = applyForFirstLine();
        // Picks the reason option with this text; without a reason the submit is refused, as the
        // other test shows.
        Screens.tap(apply, R.id.return_goods_details_reason, "不想要了");
        AppDriver.type(apply.findViewById(R.id.return_goods_commodity_desc), "瓶口漏液");
        Screens.tap(apply, R.id.return_goods_details_submit, null);
        assertTrue(AppDriver.waitUntil(apply::isFinishing, 10000));
        assertTrue(AppDriver.screenTexts(returns).toString(), Screens.shows(returns, "待寄回商品"));
    }

    @Test
    public void withoutAReasonNothingIsSent() {
        Activity apply = applyForFirstLine();
        // The pump lets the application screen settle before submitting without picking a reason.
        AppDriver.pump(1000);
        Screens.tap(apply, R.id.return_goods_details_submit, null);
        AppDriver.pump(1000);
        // The toast must be exactly the return_goods_details_ex_toast string, and the screen must
        // not close.
        assertEquals(apply.getString(R.string.return_goods_details_ex_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(apply.isFinishing());
    }
}
