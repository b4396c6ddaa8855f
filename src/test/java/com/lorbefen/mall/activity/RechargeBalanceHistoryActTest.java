package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorbefen.mall.MallSupport;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

/**
 * The wallet's top-up history from the mine tab: two top-ups paid with Alipay, each listed
 * with the way it was paid once it is paid; one left in Alipay stays out of it until then.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class RechargeBalanceHistoryActTest {

    @Test
    public void listsEachTopUpOnceItIsPaidWithItsPayWay() {
        Activity mall = MallSupport.openMineFromStartPastAlarm();

        // no top-up yet
        Activity empty = openHistory(MallSupport.tapTopUp(mall));
        AppDriver.pump(1000);
        assertFalse(MallSupport.shows(empty, "流水号"));

        // the 205 yuan option (200 paid) with Alipay; the user leaves Alipay (its stand-in answers
        // unpaid): the pay centre stays, and the top-up is no record yet
        Activity payCentre = MallSupport.tapTopUpOption(MallSupport.tapTopUp(mall), 1);
        String first = payCentre.getIntent().getStringExtra("order_uid");
        AppDriver.tap(payCentre.findViewById(R.id.alipay_layout));
        AppDriver.pump(1000);
        assertFalse(payCentre.isFinishing());
        Activity unpaid = openHistory(MallSupport.tapTopUp(mall));
        AppDriver.pump(1000);
        assertFalse(MallSupport.shows(unpaid, "流水号"));

        // paid (the test's own call); then the 100 yuan option, paid the same way
        assertTrue(Backend.payOrder(first));
        Activity again = MallSupport.tapTopUpOption(MallSupport.tapTopUp(mall), 0);
        AppDriver.tap(again.findViewById(R.id.alipay_layout));
        AppDriver.pump(1000);
        assertTrue(Backend.payOrder(again.getIntent().getStringExtra("order_uid")));

        Activity paid = openHistory(MallSupport.tapTopUp(mall));
        assertTrue(MallSupport.texts(paid), MallSupport.showsSoon(paid, "充值金额：205"));
        assertTrue(MallSupport.shows(paid, "实付金额：200"));
        assertTrue(MallSupport.shows(paid, "充值金额：100"));
        assertTrue(MallSupport.shows(paid, "流水号：SN"));
        assertEquals(2, Collections.frequency(AppDriver.screenTexts(paid), "支付方式：支付宝支付"));
    }

    /** The server out of reach: the history says the network failed, not that there is no top-up. */
    @Test
    public void saysTheNetworkFailedWhenTheServerIsOutOfReach() throws Exception {
        Activity recharge = MallSupport.tapTopUp(MallSupport.openMineFromStartPastAlarm());
        int port = java.net.URI.create(Backend.baseUrl()).getPort();
        Backend.stop();
        try {
            Activity history = openHistory(recharge);
            assertTrue(MallSupport.texts(history), MallSupport.showsSoon(history, "网络连接异常"));
            assertFalse(MallSupport.shows(history, "暂未发现充值记录"));
        } finally {
            Backend.start(port);
        }
    }

    /** Each pull down reloads the history: a top-up paid after the first pull shows on the second. */
    @Test
    public void everyPullDownReloadsTheHistory() {
        Activity mall = MallSupport.openMineFromStartPastAlarm();
        Activity history = openHistory(MallSupport.tapTopUp(mall));
        AppDriver.pump(1000);
        AppDriver.pullDown(history.findViewById(R.id.listView));
        assertTrue(AppDriver.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000));
        assertFalse(MallSupport.shows(history, "流水号"));

        Activity payCentre = MallSupport.tapTopUpOption(MallSupport.tapTopUp(mall), 0);
        AppDriver.tap(payCentre.findViewById(R.id.alipay_layout));
        AppDriver.pump(1000);
        assertTrue(Backend.payOrder(payCentre.getIntent().getStringExtra("order_uid")));

        AppDriver.pullDown(history.findViewById(R.id.listView));
        assertTrue(MallSupport.texts(history), MallSupport.showsSoon(history, "充值金额：100"));
    }

    private static Activity openHistory(Activity recharge) {
        return MallSupport.tapOpens(recharge, recharge.findViewById(R.id.historyLay), RechargeBalanceHistoryAct.class);
    }
}
