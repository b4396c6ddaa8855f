package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cn.velrivik.sumpay.plugin.activity.SumpayPaymentActivity;
import cn.velrivik.sumpay.server.SumpayServer;

import com.lorbefen.mall.MallSupport;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Wallet top-up through the marketing pay centre (jobs #47, #58): the mine tab's "余额充值", an
 * option, the pay centre, and Sumpay started with the order the server signed for the merchant.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MarketingPayCenterActivityTest {

    private static final String MERCHANT = "100001";

    private SumpayServer sumpay;

    @Before
    public void startSumpay() throws Exception {
        sumpay = SumpayServer.start();
        System.setProperty("sumpay.merchantId", MERCHANT);
        System.setProperty("sumpay.privateKey", sumpay.merchantPrivateKey(MERCHANT));
        cn.velrivik.sumpay.plugin.config.Config plugin = cn.velrivik.sumpay.plugin.config.Config.getInstance();
        plugin.setServerUrl(sumpay.getUrl());
        plugin.setMerchantId(MERCHANT);
        plugin.setPrivateKey(sumpay.merchantPrivateKey(MERCHANT));
        plugin.setPublicKey(sumpay.getPublicKey());
    }

    @After
    public void stopSumpay() {
        sumpay.stop();
        System.clearProperty("sumpay.merchantId");
        System.clearProperty("sumpay.privateKey");
    }

    @Test
    public void topUpGoesToSumpayStaysUnpaidUntilPaidThenGrowsTheBalance() {
        Activity mall = MallSupport.openMallLoggedIn("MineFragment");
        Activity payCenter = AppDriver.launch(MallSupport.orderTopUp(MallSupport.openTopUp(mall)));
        String orderUid = payCenter.getIntent().getStringExtra("order_uid");
        assertTrue(MallSupport.texts(payCenter), MallSupport.shows(payCenter, "200"));

        payCenter.findViewById(R.id.sumpay_layout).performClick();
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (next[0] = AppDriver.nextStarted(payCenter)) != null, 10000));
        Intent plugin = next[0];
        assertEquals(SumpayPaymentActivity.class.getName(), plugin.getComponent().getClassName());
        // the plugin takes the order: the Sumpay server checked the merchant's signature
        SumpayPaymentActivity sumpayScreen = (SumpayPaymentActivity) AppDriver.launch(plugin);
        assertTrue(AppDriver.waitUntil(() -> sumpayScreen.getSupportFragmentManager().findFragmentByTag("homepage") != null, 15000));
        assertEquals("200.00", sumpayScreen.getOrderInfo().getOrder_amt());
        String sumpayOrder = sumpayScreen.getOrderInfo().getTrans_order_no();

        // the user leaves Sumpay: the pay centre says so and the Sumpay trade stays unpaid
        shadowOf(payCenter).receiveResult(plugin, 34953, null);
        assertEquals("支付取消", ShadowToast.getTextOfLatestToast());
        assertEquals("0", sumpay.tradeStatus(MERCHANT, sumpayOrder));

        // once the order is paid (the test's own call), the option's 205.00 lands on the balance
        assertTrue(Backend.payOrder(orderUid));
        MallSupport.tapTab(mall, "HomeFragment");
        MallSupport.tapTab(mall, "MineFragment");
        assertTrue(MallSupport.texts(mall), MallSupport.showsSoon(mall, "255 元"));
    }
}
