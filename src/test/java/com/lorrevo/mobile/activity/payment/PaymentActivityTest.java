package com.lorrevo.mobile.activity.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.baidu.location.LocationClient;
import com.lorbefen.mall.MallSupport;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.Screens;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.activity.settlement.SettlementActivity;
import com.lorrevo.mobile.activity.settlement.SettlementActivityTest;
import com.lorrevo.mobile.activity.settlement.SettlementStorePickupActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Paying an order just settled: the pay ways the backend offers, Alipay's answer and the
 * screen it leads to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class PaymentActivityTest {

    @Before
    public void signIn() {
        SignIn.demo();
        System.setProperty(LocationClient.LOCATION_PROPERTY, "31.22,121.54,上海市,浦东新区");
    }

    /** Alipay answers unpaid again, and the next test starts from the data file's cart and coupons. */
    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
        System.clearProperty(LocationClient.LOCATION_PROPERTY);
        MallSupport.restartBackend();
    }

    /** On a screen with the pay ways: Alipay's row, then the pay button. */
    static void payByAlipay(Activity screen) {
        RecyclerView ways = (RecyclerView) screen.findViewById(R.id.rv_pay_way);
        // The fail screen shows its pay ways once its result mark has played.
        assertTrue(AppDriver.waitUntil(() -> ways.isShown() && AppDriver.screenTexts(screen).contains("支付宝")
                && AppDriver.screenTexts(screen).contains("微信支付"), 10000));
        AppDriver.tap(AppDriver.shown(ways, "支付宝"));
        AppDriver.tap(screen.findViewById(R.id.pay_btn));
    }

    /**
     * From the app's start: two products into the cart, settled with another address, a coupon
     * and a pickup store, submitted, then paid by Alipay: unpaid first (the fail screen, the order
     * still unpaid), then paid from the fail screen (the success screen).
     */
    @Test
    public void anOrderSettledFromTheStartIsPaidAfterAnUnpaidTry() {
        SettlementActivity settlement = SettlementActivityTest.settleFromCart();
        SettlementActivityTest.pickAddress(settlement, "李四");
        SettlementActivityTest.pickCoupon(settlement, "满100减20");
        SettlementStorePickupActivityTest.pickStore(settlement, "浦东自提点");
        AppDriver.tap(settlement.findViewById(R.id.settlement_btn));
        Intent[] opened = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (opened[0] = AppDriver.nextStarted(settlement)) != null, 10000));
        assertEquals(PaymentActivity.class.getName(), opened[0].getComponent().getClassName());
        String orderUid = opened[0].getStringExtra("order_uid");
        Activity payment = AppDriver.launch(opened[0]);

        payByAlipay(payment);
        assertTrue(AppDriver.waitUntil(() -> (opened[0] = AppDriver.nextStarted(payment)) != null, 10000));
        assertEquals(PaymentFailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertTrue(payment.isFinishing());
        Activity fail = AppDriver.launch(opened[0]);
        AppDriver.pump(500);

        // Alipay's answer this time: paid.
        PayTask.setPaidForTest(true);
        payByAlipay(fail);
        assertTrue(AppDriver.waitUntil(() -> (opened[0] = AppDriver.nextStarted(fail)) != null, 10000));
        assertEquals(PaymentSuccessActivity.class.getName(), opened[0].getComponent().getClassName());
        // Alipay's server tells the shop's: the order, unpaid until now, moves to paid.
        assertTrue(Backend.payOrder(orderUid));
        Activity success = AppDriver.launch(opened[0]);
        // What was paid shows once the result mark has played.
        assertTrue(AppDriver.waitUntil(() -> AppDriver.screenTexts(success).contains(success.getString(R.string.payment_success_alipay_tips)), 10000));
    }

    /**
     * Unpaid: the fail screen's mark draws its circle, erases it and then turns (six seconds in
     * all) before its cross and the pay ways show; they don't show as the first circle ends.
     */
    @Test
    public void theFailScreenShowsItsPayWaysOnceItsMarkHasPlayed() {
        SettlementActivity settlement = SettlementActivityTest.settleFromCart();
        Activity fail = Screens.payByAlipay(Screens.open(settlement, R.id.settlement_btn), false);
        assertEquals(PaymentFailActivity.class, fail.getClass());
        long opened = SystemClock.uptimeMillis();
        View ways = fail.findViewById(R.id.rv_pay_way);
        assertTrue(AppDriver.waitUntil(ways::isShown, 10000));
        assertTrue(SystemClock.uptimeMillis() - opened + " ms", SystemClock.uptimeMillis() - opened > 4000);
    }
}
