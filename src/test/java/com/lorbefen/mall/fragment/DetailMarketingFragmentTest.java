/*
 * Drives the mall item detail screen through its marketing panels: rising auction, falling
 * auction, second kill and group buy. Each test opens a detail by item uid from a mall screen,
 * then taps the panel's bottom button by its shown text. Results are checked on the screen, as
 * texts that appear within a wait, and in the Intent the detail starts next. Some are also checked
 * in the backend's tables through Backend.row. openDetail, waitStarted and cartItems are the
 * shared steps: start and launch the detail, poll up to 10 seconds for the next started Intent,
 * and read that Intent's serialized cart lines.
 */
package com.lorbefen.mall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.lorbefen.mall.MallSupport;
import com.lorbefen.mall.activity.CartOrderActivity2;
import com.lorbefen.mall.activity.DetailActivity;
import com.lorbefen.mall.activity.MarketingPayCenterActivity;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The marketing panels of the mall item detail: the detail picks the
 * panel by item type (15 auction, 13 second kill, 14 group buy) and its bottom button acts on the
 * activity's lifecycle.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class DetailMarketingFragmentTest {

    @Test
    public void risingAuctionTakesTheDepositThenABidRaisesThePrice() {
        // I1101 is the rising auction, opened from the mall screen that the other tests with a
        // user also start from.
        Activity detail = openDetail(MallSupport.openMineFromStartPastAlarm(), "I1101");
        // The first argument is the screen's texts, so a failure prints what the detail did show
        // instead of the expected title.
        assertTrue(MallSupport.texts(detail), MallSupport.showsSoon(detail, "和田玉平安扣"));
        assertTrue(MallSupport.shows(detail, "起拍价：￥1000"));
        assertTrue(MallSupport.shows(detail, "加价幅度：￥50"));

        // no deposit yet: the button asks for it, and its order goes to the pay center
        MallSupport.tapShown(detail.getWindow().getDecorView(), "立即参与");
        // The deposit dialog is found as the latest dialog shown, and its ok button is tapped by
        // the label read from R.id.ok, so the test does not hold that label's text.
        Dialog deposit = ShadowDialog.getLatestDialog();
        assertTrue(MallSupport.texts(deposit.getWindow().getDecorView()).toString().contains("保证金￥100"));
        MallSupport.tapShown(deposit.getWindow().getDecorView(), ((android.widget.TextView) deposit.findViewById(R.id.ok)).getText().toString());
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the Intent it finds; waitUntil polls for up to
        // 10000 ms.
        assertTrue(AppDriver.waitUntil(() -> (next[0] = AppDriver.nextStarted(detail)) != null, 10000));
        assertEquals(MarketingPayCenterActivity.class.getName(), next[0].getComponent().getClassName());
        // 10000 is 100 × 100, the ¥100 deposit counted in hundredths of a yuan.
        assertEquals(10000L, next[0].getLongExtra("pay_amount", 0));
        // unpaid, the auction still asks for the deposit; paid (the test's own call), it takes bids
        AppDriver.pump(1500);
        assertTrue(MallSupport.shows(detail, "立即参与"));
        // Paying through Backend.payOrder stands in for the pay center, and the detail must switch
        // to bidding without any further tap.
        assertTrue(Backend.payOrder(next[0].getStringExtra("order_uid")));
        assertTrue(MallSupport.texts(detail), MallSupport.showsSoon(detail, "立即叫价"));

        // a bid is the current price plus one step: 1000 + 50
        MallSupport.tapShown(detail.getWindow().getDecorView(), "立即叫价");
        // A successful bid is confirmed by toast before the price is checked.
        assertTrue(AppDriver.waitUntil(() -> "叫价成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(MallSupport.texts(detail), MallSupport.showsSoon(detail, "1050"));
        // the next bid starts from the raised price
        MallSupport.tapShown(detail.getWindow().getDecorView(), "立即叫价");
        // Second bid: 1050 + 50 = 1100.
        assertTrue(MallSupport.texts(detail), MallSupport.showsSoon(detail, "1100"));
    }

    @Test
    public void fallingAuctionIsTakenAtItsPriceAndGoesToTheOrder() {
        Activity detail = openDetail(MallSupport.openMineFromStartPastAlarm(), "I1102");
        assertTrue(MallSupport.texts(detail), MallSupport.showsSoon(detail, "手工紫砂壶"));
        assertTrue(MallSupport.shows(detail, "降价幅度：每10分钟降10元"));
        // A falling auction has no deposit step; one tap takes it at the shown price.
        MallSupport.tapShown(detail.getWindow().getDecorView(), "立即拿下");
        Intent order = waitStarted(detail);
        assertEquals(CartOrderActivity2.class.getName(), order.getComponent().getClassName());
        assertEquals("K1102", cartItems(order).get(0).getSku_uid());
        // The take is recorded on auction row A1102 with buyer 1001.
        assertEquals(1001, Backend.row("auctions", "auction_uid", "A1102").get("buyer_id").getAsLong());
        // taken: the panel now asks the buyer to pay
        assertTrue(MallSupport.texts(detail), MallSupport.showsSoon(detail, "去支付"));
    }

    @Test
    public void secondKillAsksAGuestToLogInThenWinsAPlaceAndGoesToCheckout() {
        // Opened through openMall("index") with no login, so the user is a guest.
        Activity mall = MallSupport.openMall("index");
        Activity detail = openDetail(mall, "I1103");
        assertTrue(MallSupport.texts(detail), MallSupport.showsSoon(detail, "限量保温杯"));
        assertTrue(MallSupport.shows(detail, "每人限购1件"));
        MallSupport.tapShown(detail.getWindow().getDecorView(), "立即秒杀");
        // As a guest the tap starts LoginActivity rather than an order.
        Intent login = waitStarted(detail);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The detail stays open under the login screen, so the second tap below is on the same
        // detail.
        MallSupport.logIn(AppDriver.launch(login));

        MallSupport.tapShown(detail.getWindow().getDecorView(), "立即秒杀");
        Intent order = waitStarted(detail);
        assertEquals(CartOrderActivity2.class.getName(), order.getComponent().getClassName());
        assertEquals("K1103", cartItems(order).get(0).getSku_uid());
        // the place is held: the button now goes to checkout
        assertTrue(MallSupport.texts(detail), MallSupport.showsSoon(detail, "去结算"));
    }

    @Test
    public void groupBuyJoinIsCountedAndGoesToCheckout() {
        Activity mall = MallSupport.openMineFromStartPastAlarm();
        Activity detail = openDetail(mall, "I1104");
        // The count before joining is 8.
        assertTrue(MallSupport.texts(detail), MallSupport.showsSoon(detail, "已售8件"));
        // the return rules, sorted by sales threshold
        assertTrue(MallSupport.showsSoon(detail, "出售达10件即得团购返现5元"));
        MallSupport.tapShown(detail.getWindow().getDecorView(), "立即参团");
        Intent order = waitStarted(detail);
        assertEquals(CartOrderActivity2.class.getName(), order.getComponent().getClassName());
        assertEquals("K1104", cartItems(order).get(0).getSku_uid());

        // One join raises the group buy's sales row from 8 to 9.
        assertEquals(9, Backend.row("group_buys", "group_buy_uid", "GB1104").get("sales").getAsInt());
        // A fresh detail for the same item reads the new count from the server.
        Activity again = openDetail(mall, "I1104");
        assertTrue(MallSupport.texts(again), MallSupport.showsSoon(again, "已售9件"));
    }

    private static Activity openDetail(Activity mall, String itemUid) {
        // Under Robolectric the start is only recorded; nextStarted takes that Intent and launch
        // creates the detail from it.
        DetailActivity.start(mall, itemUid);
        return AppDriver.launch(AppDriver.nextStarted(mall));
    }

    private static Intent waitStarted(Activity from) {
        Intent[] next = new Intent[1];
        // Fails the test if nothing is started from the activity within 10000 ms.
        assertTrue(AppDriver.waitUntil(() -> (next[0] = AppDriver.nextStarted(from)) != null, 10000));
        return next[0];
    }

    @SuppressWarnings("unchecked")
    private static List<MKCartItem> cartItems(Intent order) {
        // A missing cart_items extra would give null, and the callers' get(0) would then fail.
        return (List<MKCartItem>) order.getSerializableExtra("cart_items");
    }
}
