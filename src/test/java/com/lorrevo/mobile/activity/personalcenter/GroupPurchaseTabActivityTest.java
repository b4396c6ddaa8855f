package com.lorrevo.mobile.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.Screens;
import com.lorrevo.mobile.activity.payment.PaymentActivity;
import com.lorrevo.mobile.activity.productdetails.GroupProductDetailNewActivity;
import com.lorrevo.mobile.activity.settlement.SettlementActivity;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.fragment.home.PersonCenterFramentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job #60: my group buys, from the personal center. A group opens when its order is paid: before
 * that the list is empty, after it the group shows under way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class, qualifiers = "h2000dp")
public class GroupPurchaseTabActivityTest {

    @Test
    public void aPaidGroupOrderShowsItsGroupUnderWay() {
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000001");
        ProtocolHandleHelper.getInstance().openUrl(main, "lorrevo-protocol://groupDetail?uid=I1004");
        String orderUid = settleGroupBuy(AppDriver.follow(main, 3000));

        Activity before = openMyGroupBuys(main);
        assertTrue(AppDriver.screenTexts(before).toString(), Screens.shows(before, "您还没有参加拼团"));

        assertTrue(Backend.payOrder(orderUid));
        Activity after = openMyGroupBuys(main);
        assertTrue(AppDriver.screenTexts(after).toString(), Screens.shows(after, "玻尿酸精华液"));
        assertTrue(AppDriver.screenTexts(after).contains("拼团中"));
        assertTrue(AppDriver.screenTexts(after).contains("3人团"));
    }

    /** Buys the group item of the detail screen ("立即开团"), submits the order and gives its uid. */
    public static String settleGroupBuy(Activity detail) {
        assertTrue(detail instanceof GroupProductDetailNewActivity);
        assertTrue(Screens.shows(detail, "¥199.00 3人团"));
        detail.findViewById(R.id.btn_buy).performClick();
        Intent next = AppDriver.nextStarted(detail);
        assertEquals(SettlementActivity.class.getName(), next.getComponent().getClassName());
        Activity settlement = AppDriver.launch(next);
        assertTrue(AppDriver.screenTexts(settlement).toString(), Screens.shows(settlement, "玻尿酸精华液"));
        AppDriver.pump(300);
        settlement.findViewById(R.id.settlement_btn).performClick();
        Intent[] pay = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (pay[0] = AppDriver.nextStarted(settlement)) != null, 10000));
        assertEquals(PaymentActivity.class.getName(), pay[0].getComponent().getClassName());
        return pay[0].getStringExtra("order_uid");
    }

    private static Activity openMyGroupBuys(Activity main) {
        main.findViewById(R.id.pc_my_group_purchase).performClick();
        Activity mine = AppDriver.launch(AppDriver.nextStarted(main));
        assertTrue(mine instanceof GroupPurchaseTabActivity);
        return mine;
    }
}
