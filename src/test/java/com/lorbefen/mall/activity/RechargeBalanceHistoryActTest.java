package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorbefen.mall.MallSupport;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The wallet's top-up history (#58) from the top-up screen: only paid top-ups are listed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class RechargeBalanceHistoryActTest {

    @Test
    public void listsATopUpOnceItIsPaid() {
        Activity recharge = MallSupport.openTopUp(MallSupport.openMallLoggedIn("MineFragment"));

        // no top-up yet
        Activity history = openHistory(recharge);
        AppDriver.pump(1000);
        assertFalse(MallSupport.shows(history, "流水号"));

        // a top-up ordered but not paid is no record either
        String orderUid = MallSupport.orderTopUp(recharge).getStringExtra("order_uid");
        Activity unpaid = openHistory(recharge);
        AppDriver.pump(1000);
        assertFalse(MallSupport.shows(unpaid, "流水号"));

        // paid (the test's own call): the option's 205 yuan for 200 paid
        assertTrue(Backend.payOrder(orderUid));
        Activity paid = openHistory(recharge);
        assertTrue(MallSupport.texts(paid), MallSupport.showsSoon(paid, "充值金额：205"));
        assertTrue(MallSupport.shows(paid, "实付金额：200"));
        assertTrue(MallSupport.shows(paid, "流水号：SN"));
    }

    private static Activity openHistory(Activity recharge) {
        recharge.findViewById(R.id.historyLay).performClick();
        Intent intent = AppDriver.nextStarted(recharge);
        assertEquals(RechargeBalanceHistoryAct.class.getName(), intent.getComponent().getClassName());
        return AppDriver.launch(intent);
    }
}
