package com.lorrevo.mobile.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.activity.settlement.SettlementActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Paying an order just settled (job #46): the pay ways the backend offers, Alipay's answer and the
 * screen it leads to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class, qualifiers = "h2000dp")
public class PaymentActivityTest {

    @Before
    public void signIn() {
        SignIn.demo();
    }

    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
    }

    /** Settles the cart, submits the order and opens the payment screen it starts. */
    static Intent payScreen() {
        Activity settlement = SettlementActivityTest.settleFromCart();
        settlement.findViewById(R.id.settlement_btn).performClick();
        Intent[] pay = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (pay[0] = AppDriver.nextStarted(settlement)) != null, 10000));
        return pay[0];
    }

    /** Opens the payment screen, taps Alipay and pay, and returns the screen that follows. */
    static Intent payByAlipay(Intent payScreen) {
        Activity payment = AppDriver.launch(payScreen);
        RecyclerView ways = (RecyclerView) payment.findViewById(R.id.rv_pay_way);
        assertTrue(AppDriver.waitUntil(() -> ways.getChildCount() == 2, 10000));
        assertTrue(AppDriver.screenTexts(payment).contains("微信支付"));
        ways.getChildAt(0).performClick();
        payment.findViewById(R.id.pay_btn).performClick();
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (next[0] = AppDriver.nextStarted(payment)) != null, 10000));
        assertTrue(payment.isFinishing());
        return next[0];
    }

    @Test
    public void paidOrderShowsSuccess() {
        Intent pay = payScreen();
        String orderUid = pay.getStringExtra("order_uid");
        PayTask.setPaidForTest(true);
        Intent next = payByAlipay(pay);
        assertEquals(PaymentSuccessActivity.class.getName(), next.getComponent().getClassName());
        // Alipay's server tells the shop's: the order moves to paid.
        assertTrue(Backend.payOrder(orderUid));
        Activity success = AppDriver.launch(next);
        AppDriver.pump(500);
        assertTrue(AppDriver.screenTexts(success).toString(),
                AppDriver.screenTexts(success).contains(success.getString(R.string.payment_success_alipay_tips)));
    }

    @Test
    public void unpaidOrderShowsFailAndStaysUnpaid() {
        Intent pay = payScreen();
        Intent next = payByAlipay(pay);
        assertEquals(PaymentFailActivity.class.getName(), next.getComponent().getClassName());
        Activity fail = AppDriver.launch(next);
        AppDriver.pump(500);
        assertFalse(fail.isFinishing());
        // Still unpaid: the hook finds the order waiting for its payment.
        assertTrue(Backend.payOrder(pay.getStringExtra("order_uid")));
    }
}
