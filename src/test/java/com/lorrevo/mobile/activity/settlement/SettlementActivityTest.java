package com.lorrevo.mobile.activity.settlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.CartActivityTest;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.activity.payment.PaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Settling the cart (job #44): the quote for the selected lines at the user's default address,
 * and the order it creates, on to payment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class, qualifiers = "h2000dp")
public class SettlementActivityTest {

    @Before
    public void signIn() {
        SignIn.demo();
    }

    /**
     * Puts one unit of the mask (item 1001, SKU 10011) in the cart as its detail page does, then
     * settles the domestic lines from the cart: the settlement screen as the cart opens it.
     */
    public static Activity settleFromCart() {
        CartActivityTest.addMaskToCart();
        CartActivity cart = (CartActivity) AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        AppDriver.waitUntil(() -> cart.cartResult != null, 10000);
        cart.findViewById(R.id.cart_settlement_btn).performClick();
        Intent next = AppDriver.nextStarted(cart);
        if (!next.getComponent().getClassName().equals(SettlementActivity.class.getName())) {
            // The trade chooser, its first (domestic) trade picked.
            Activity chooser = AppDriver.launch(next);
            chooser.findViewById(R.id.ok_btn).performClick();
            shadowOf(cart).receiveResult(next, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
            next = AppDriver.nextStarted(cart);
        }
        SettlementActivity settlement = (SettlementActivity) AppDriver.launch(next);
        assertTrue("no quote", AppDriver.waitUntil(() -> settlement.settlementInfo != null, 10000));
        AppDriver.pump(300);
        return settlement;
    }

    @Test
    public void submitsTheOrderAndOpensPayment() {
        SettlementActivity settlement = (SettlementActivity) settleFromCart();
        List<String> texts = AppDriver.screenTexts(settlement);
        assertTrue(texts.toString(), texts.contains("张三"));
        assertTrue(texts.toString(), texts.contains("补水保湿面膜"));

        settlement.findViewById(R.id.settlement_btn).performClick();
        Intent[] pay = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (pay[0] = AppDriver.nextStarted(settlement)) != null, 10000));
        assertEquals(PaymentActivity.class.getName(), pay[0].getComponent().getClassName());
        assertNotNull(pay[0].getStringExtra("order_uid"));
        assertEquals(settlement.settlementInfo.getTotal_amount(), pay[0].getStringExtra("pay_amount"));
        // The bought lines left the cart.
        CartActivity cart = (CartActivity) AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        AppDriver.waitUntil(() -> cart.cartResult != null, 10000);
        AppDriver.pump(300);
        assertTrue(!AppDriver.screenTexts(cart).contains("补水保湿面膜"));
    }
}
