package com.lorrevo.mobile.activity.productdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.Screens;
import com.lorrevo.mobile.activity.payment.PaymentActivity;
import com.lorrevo.mobile.activity.settlement.SettlementActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A group item's detail, opened by its link (P:groupDetail): the group price and size,
 * a friend's group under way with the time it has left; buying joins that group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class GroupProductDetailNewActivityTest {

    /**
     * The user first taps "buy alone" (the item at its own price), goes back, then buys at the
     * group price: the order goes to payment for the friend's group, without a coupon.
     */
    @Test
    public void buyingJoinsTheFriendsGroup() {
        Activity detail = Screens.link("lorrevo-protocol://groupDetail?uid=I1004");
        assertEquals(GroupProductDetailNewActivity.class, detail.getClass());
        assertTrue(AppDriver.screenTexts(detail).toString(), Screens.shows(detail, "¥199.00 3人团"));
        assertTrue(AppDriver.screenTexts(detail).contains("玻尿酸精华液"));
        assertTrue(AppDriver.screenTexts(detail).contains("第二用户"));
        assertTrue(AppDriver.screenTexts(detail).contains("还差2成团"));
        TextView left = detail.findViewById(R.id.tv_group_friend_time1);
        assertTrue(left.getText().toString(), AppDriver.waitUntil(() -> left.getText().toString().matches("剩余\\d+:\\d\\d:\\d\\d结束"), 5000));

        Activity alone = Screens.open(detail, R.id.btn_add_cart);
        assertEquals(SettlementActivity.class, alone.getClass());
        assertTrue(AppDriver.screenTexts(alone).toString(), Screens.shows(alone, "¥259"));
        AppDriver.tap(alone.findViewById(R.id.title_bar_left));
        assertTrue(alone.isFinishing());

        Activity settlement = Screens.open(detail, R.id.btn_buy);
        assertEquals(SettlementActivity.class, settlement.getClass());
        assertTrue(AppDriver.screenTexts(settlement).toString(), Screens.shows(settlement, "¥199"));
        assertTrue(AppDriver.screenTexts(settlement).contains("拼团订单不可使用优惠券"));
        Activity payment = Screens.open(settlement, R.id.settlement_btn);
        assertEquals(PaymentActivity.class, payment.getClass());
        assertEquals("G9001", payment.getIntent().getStringExtra("group_id_key"));
    }
}
