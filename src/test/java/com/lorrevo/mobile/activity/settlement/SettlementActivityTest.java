package com.lorrevo.mobile.activity.settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonObject;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivityTest;
import com.lorrevo.mobile.activity.cart.CartTradeActivity;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.activity.payment.PaymentActivity;
import com.lorrevo.mobile.data.bean.settlement.OrderBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Settling the cart: the quote for the selected lines at the user's default address,
 * and the order it creates, on to payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class SettlementActivityTest {

    @Before
    public void signIn() {
        SignIn.demo();
    }

    /** Each test settles from the data file's state (its coupon unused): the backend starts anew where it ran. */
    @After
    public void freshBackend() throws java.io.IOException {
        int port = java.net.URI.create(Backend.baseUrl()).getPort();
        Backend.stop();
        Backend.start(port);
    }

    /** Taps settle on the cart; through the trade chooser, its domestic trade picked, when it opens. */
    public static SettlementActivity settle(Activity cart) {
        AppDriver.tap(cart.findViewById(R.id.cart_settlement_btn));
        Intent next = AppDriver.nextStarted(cart);
        if (next.getComponent().getClassName().equals(CartTradeActivity.class.getName())) {
            Activity chooser = AppDriver.launch(next);
            AppDriver.tap(AppDriver.shown(chooser.findViewById(R.id.recyclerview), "国内商品"));
            AppDriver.tap(chooser.findViewById(R.id.ok_btn));
            shadowOf(cart).receiveResult(next, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
            next = AppDriver.nextStarted(cart);
        }
        assertEquals(SettlementActivity.class.getName(), next.getComponent().getClassName());
        SettlementActivity settlement = (SettlementActivity) AppDriver.launch(next);
        assertTrue("no quote", AppDriver.waitUntil(() -> settlement.settlementInfo != null, 10000));
        AppDriver.pump(300);
        return settlement;
    }

    /** From the app's start: two products into the cart, then settled. */
    public static SettlementActivity settleFromCart() {
        return settle(CartActivityTest.cartWithTwoProducts());
    }

    /** Opens what this tap on the screen starts; the screen it opens. */
    public static Activity open(Activity from, android.view.View control, Class<?> expected) {
        AppDriver.tap(control);
        Intent next = AppDriver.nextStarted(from);
        assertNotNull(next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        Activity screen = AppDriver.launch(next);
        screen.getIntent().putExtra("test.opened.by", next);
        return screen;
    }

    /** The system's part when a screen opened for a result finishes: its result to the one that opened it. */
    public static void backWithResult(Activity from, Activity screen) {
        assertTrue(AppDriver.waitUntil(screen::isFinishing, 5000));
        shadowOf(from).receiveResult((Intent) screen.getIntent().getParcelableExtra("test.opened.by"),
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        AppDriver.pump(300);
    }

    /** The address manager from the settlement's address; the address of this consignee picked. */
    public static void pickAddress(SettlementActivity settlement, String consignee) {
        Activity manager = open(settlement, settlement.findViewById(R.id.address_selected_layout), SettlementAddressManagerActivity.class);
        RecyclerView rows = (RecyclerView) manager.findViewById(R.id.recyclerview);
        assertTrue(AppDriver.waitUntil(() -> rows.getChildCount() == 2, 5000));
        AppDriver.tap(AppDriver.shown(rows, consignee));
        backWithResult(settlement, manager);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(settlement).contains(consignee), 5000));
    }

    /** The coupon screen from the settlement's coupon row; this coupon picked (once an empty code activated). */
    public static void pickCoupon(SettlementActivity settlement, String coupon) {
        Activity coupons = open(settlement, settlement.findViewById(R.id.choose_coupon_layout), SettlementCouponActivity.class);
        AppDriver.tap(coupons.findViewById(R.id.activation_conp_btn));
        assertEquals(coupons.getString(R.string.coupon_correct_activation_hint), ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.waitUntil(() -> AppDriver.shown(coupons.getWindow().getDecorView(), coupon) != null, 5000));
        if (settlement.middleView.couponUid != null) {
            // The coupon in use shows picked; a tap lets it go, the next picks it again.
            AppDriver.tap(AppDriver.shown(coupons.getWindow().getDecorView(), coupon));
            assertTrue(AppDriver.waitUntil(() -> AppDriver.shown(coupons.getWindow().getDecorView(), "已选") == null, 5000));
        }
        AppDriver.tap(AppDriver.shown(coupons.getWindow().getDecorView(), coupon));
        backWithResult(settlement, coupons);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(settlement).contains(coupon), 5000));
    }

    /**
     * From the app's start: two products settled with another address and a coupon; the order
     * submitted carries them and opens its payment.
     */
    @Test
    public void submitsTheOrderWithItsAddressAndCouponAndOpensPayment() {
        SettlementActivity settlement = settleFromCart();
        pickAddress(settlement, "李四");
        pickCoupon(settlement, "满100减20");
        List<String> texts = AppDriver.screenTexts(settlement);
        assertTrue(texts.toString(), texts.contains("补水保湿面膜") && texts.contains("玻尿酸精华液"));

        AppDriver.tap(settlement.findViewById(R.id.settlement_btn));
        Intent[] pay = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (pay[0] = AppDriver.nextStarted(settlement)) != null, 10000));
        assertEquals(PaymentActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals(settlement.settlementInfo.getTotal_amount(), pay[0].getStringExtra("pay_amount"));
        JsonObject order = Backend.row("orders", "order_uid", pay[0].getStringExtra("order_uid"));
        assertEquals("李四", order.getAsJsonObject("consignee").get("consignee").getAsString());
        assertEquals("CP1001", order.get("coupon_uid").getAsString());
    }

    /**
     * The member card's screen, points paying part of the order, and a company invoice (once
     * without its title) go with the order submitted.
     */
    @Test
    public void pointsAndACompanyInvoiceGoWithTheOrder() {
        SettlementActivity settlement = settleFromCart();
        long before = Long.parseLong(settlement.settlementInfo.getTotal_amount());
        Activity member = open(settlement, settlement.findViewById(R.id.member_layout), SettlementMemberActivity.class);
        assertTrue(AppDriver.screenTexts(member).toString(), AppDriver.screenTexts(member).contains("880000001001"));
        AppDriver.tap(member.findViewById(R.id.ok_btn));
        assertTrue(member.isFinishing());

        Activity points = open(settlement, settlement.findViewById(R.id.decution_layout), SettlementDeductionActivity.class);
        RecyclerView cards = (RecyclerView) points.findViewById(R.id.member_list);
        assertTrue(AppDriver.waitUntil(() -> cards.getChildCount() == 3, 5000));
        AppDriver.type((android.widget.TextView) AppDriver.row(cards, 0).findViewById(R.id.deduction_point_et), "500");
        AppDriver.tap(points.findViewById(R.id.ok_btn));
        backWithResult(settlement, points);
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(settlement).contains("-¥5.00"), 5000));
        assertEquals(before - 500, Long.parseLong(settlement.settlementInfo.getTotal_amount()));

        Activity invoice = open(settlement, settlement.findViewById(R.id.invoice_layout), SettlementInvoiceActivity.class);
        AppDriver.tap(invoice.findViewById(R.id.invoice_radio));
        AppDriver.tap(invoice.findViewById(R.id.company_radio));
        AppDriver.tap(invoice.findViewById(R.id.ok_btn));
        assertEquals(invoice.getString(R.string.settement_invoice_null), ShadowToast.getTextOfLatestToast());
        AppDriver.type((android.widget.TextView) invoice.findViewById(R.id.company_name_tv), "示例公司");
        AppDriver.type((android.widget.TextView) invoice.findViewById(R.id.tax_payer_tv), "91310000123456789X");
        AppDriver.tap(invoice.findViewById(R.id.ok_btn));
        backWithResult(settlement, invoice);
        assertTrue(AppDriver.screenTexts(settlement).toString(), AppDriver.screenTexts(settlement).contains("示例公司（单位）"));

        AppDriver.tap(settlement.findViewById(R.id.settlement_btn));
        Intent[] pay = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (pay[0] = AppDriver.nextStarted(settlement)) != null, 10000));
        assertEquals(String.valueOf(before - 500), pay[0].getStringExtra("pay_amount"));
    }

    /** An order built with every part, its service type last, keeps that service type. */
    @Test
    public void theFullOrderKeepsItsServiceType() {
        OrderBean order = new OrderBean(null, null, null, false, null, null, null, "880000001001", "500", null, "1");
        assertEquals("1", order.getService_type());
    }
}
