package com.lorrevo.mobile.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job #49: the order list by status, opened as the personal center's order buttons open it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class OrderTabActivityTest {

    private Activity main;

    @Before
    public void signIn() {
        SignIn.demo();
        main = AppDriver.launch(MainActivity.class);
    }

    private Activity open(String mode) {
        OrderTabActivity.startWithMode(main, mode, null);
        return AppDriver.follow(main, 3000);
    }

    @Test
    public void confirmingReceiptEmptiesTheAwaitingReceiptTab() {
        Activity orders = open("waiting_for_receiving");
        Screens.tap(orders, R.id.order_item_confirm, "确认收货");
        Screens.confirm();
        assertTrue(AppDriver.screenTexts(orders).toString(), Screens.shows(orders, "没有待收货的订单"));
    }

    @Test
    public void cancellingAnUnpaidOrderEmptiesThePendingTab() {
        Activity orders = open("treat_payment");
        Screens.tap(orders, R.id.order_item_cannel, "取消订单");
        Screens.confirm();
        assertTrue(AppDriver.screenTexts(orders).toString(), Screens.shows(orders, "没有待付款的订单"));
    }

    @Test
    public void buyingAgainOpensTheCart() {
        Activity orders = open("waiting_evaluation");
        Screens.tap(orders, R.id.order_item_buy_again, "再次购买");
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (next[0] = AppDriver.nextStarted(orders)) != null, 10000));
        assertEquals(CartActivity.class.getName(), next[0].getComponent().getClassName());
    }
}
