package com.lorrevo.mobile.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.payment.PaymentActivity;
import com.lorrevo.mobile.activity.payment.PaymentSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The order list by status, opened from the personal center's order buttons.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class OrderTabActivityTest {

    /** The personal center's order button of this id: the order list on its tab (or the returns). */
    static Activity orders(int button) {
        Activity main = Screens.personalCenter();
        return Screens.open(main, button);
    }

    /**
     * The unpaid order of two goods: the user taps "cancel", thinks again and keeps it, then pays
     * it from its row; it leaves the pending tab.
     */
    @Test
    public void anOrderPaidFromTheListLeavesThePendingTab() {
        Activity orders = orders(R.id.order_pending_payment_layout);
        assertEquals(OrderTabActivity.class, orders.getClass());
        assertTrue(AppDriver.screenTexts(orders).toString(), Screens.shows(orders, "氨基酸洁面乳"));
        assertTrue(AppDriver.screenTexts(orders).contains("补水保湿面膜"));
        assertTrue(AppDriver.screenTexts(orders).contains("实付款： ¥ 168.00"));

        Screens.tap(orders, R.id.order_item_cannel, "取消订单");
        Screens.decline();
        AppDriver.pump(500);
        assertTrue(AppDriver.screenTexts(orders).contains("SNO1001"));

        AppDriver.tap(Screens.await(orders, R.id.order_item_confirm, null));
        Activity payment = AppDriver.follow(orders, 3000);
        assertEquals(PaymentActivity.class, payment.getClass());
        Activity success = Screens.payByAlipay(payment, true);
        assertEquals(PaymentSuccessActivity.class, success.getClass());
        assertTrue(AppDriver.waitUntil(() -> success.findViewById(R.id.review_order).isShown(), 10000));
        Activity again = Screens.open(success, R.id.review_order);
        assertEquals(OrderTabActivity.class, again.getClass());
        AppDriver.tap(AppDriver.find(again.findViewById(R.id.tabs), "待付款"::equals));
        assertTrue(AppDriver.screenTexts(again).toString(), Screens.shows(again, "没有待付款的订单"));
    }

    @Test
    public void confirmingReceiptEmptiesTheAwaitingReceiptTab() {
        Activity orders = orders(R.id.order_goods_receipt_layout);
        Screens.tap(orders, R.id.order_item_confirm, "确认收货");
        Screens.confirm();
        assertTrue(AppDriver.screenTexts(orders).toString(), Screens.shows(orders, "没有待收货的订单"));
    }

    /** Buying again the second of the orders to review (scrolled to) opens the cart. */
    @Test
    public void buyingAgainOpensTheCart() {
        Activity orders = orders(R.id.all_order_rl);
        AppDriver.tap(AppDriver.find(orders.findViewById(R.id.tabs), "待评价"::equals));
        assertTrue(Screens.shows(orders, "SNO1005"));
        AppDriver.pump(500);
        RecyclerView list = (RecyclerView) Screens.list(orders, R.id.order_recyclerview);
        AppDriver.tap(AppDriver.row(list, 1).findViewById(R.id.order_item_buy_again));
        assertEquals(CartActivity.class, AppDriver.follow(orders, 10000).getClass());
    }
}
