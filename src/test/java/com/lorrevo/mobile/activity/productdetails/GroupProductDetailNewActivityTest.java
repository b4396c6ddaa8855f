package com.lorrevo.mobile.activity.productdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.lorbefen.mall.MallSupport;
import com.lorbefen.mall.activity.CartOrderActivity2;
import com.lorbefen.mall.activity.GroupBuyGoodsDetailActivity;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.Screens;
import com.lorrevo.mobile.activity.payment.PaymentActivity;
import com.lorrevo.mobile.activity.settlement.SettlementActivity;

import org.junit.After;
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

    /** The next test starts from the data file's groups and orders. */
    @After
    public void freshBackend() {
        MallSupport.restartBackend();
    }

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

    /**
     * The second user opens another group of the item in the mall (picked up at a store) and
     * pays; the user's page then suggests both groups, and entering the second one puts the
     * order in that group, not in the first.
     */
    @Test
    public void enteringTheSecondSuggestedGroupJoinsThatGroup() {
        Activity mall = MallSupport.openMallLoggedIn("MineFragment", "13800000002");
        GroupBuyGoodsDetailActivity.start(mall, "I1004");
        Activity item = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(MallSupport.texts(item), MallSupport.showsSoon(item, "3人成团"));
        Activity checkout = MallSupport.tapOpens(item, AppDriver.shown(item.getWindow().getDecorView(), "一键开团"), CartOrderActivity2.class);
        MallSupport.pickUpSelf(checkout, "13800000002");
        MallSupport.pickUpAtPeoplesSquare(checkout);
        AppDriver.tap(checkout.findViewById(R.id.cart_order_go_pay));
        // Alipay answers unpaid: the order's page opens; then Alipay's server reports it paid.
        Intent[] unpaid = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (unpaid[0] = AppDriver.nextStarted(checkout)) != null, 10000));
        String opener = unpaid[0].getStringExtra("order_uid");
        assertTrue(Backend.payOrder(opener));
        String second = Backend.row("orders", "order_uid", opener).get("form_group_uid").getAsString();
        assertTrue(second, !second.isEmpty() && !"G9001".equals(second));

        Activity detail = Screens.link("lorrevo-protocol://groupDetail?uid=I1004");
        assertEquals(GroupProductDetailNewActivity.class, detail.getClass());
        assertTrue(AppDriver.waitUntil(() -> detail.findViewById(R.id.rl_group_friend2).isShown(), 5000));
        Activity settlement = Screens.open(detail, R.id.iv_group_fridend_in2);
        assertEquals(SettlementActivity.class, settlement.getClass());
        Activity payment = Screens.open(settlement, R.id.settlement_btn);
        assertEquals(PaymentActivity.class, payment.getClass());
        assertEquals(second, payment.getIntent().getStringExtra("group_id_key"));
        assertEquals(second, Backend.row("orders", "order_uid", payment.getIntent().getStringExtra("order_uid")).get("form_group_uid").getAsString());
    }
}
