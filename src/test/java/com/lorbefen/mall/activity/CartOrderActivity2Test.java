package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.android.volley.RequestQueue;
import com.brilelia.lib.foundation.network.MKNetwork;
import com.google.gson.JsonObject;
import com.lorbefen.mall.MallSupport;
import com.lorbefen.mall.fragment.home.HomeFragment;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/**
 * The mall's one-shop checkout (CartOrderActivity2), opened by "buy now" in an
 * item's detail (BizInfo not multi-mall): the default address, the goods, a coupon picked on
 * CouponActivity that lowers the sum, delivery modes, and the order placed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class CartOrderActivity2Test {

    @Test
    public void picksACouponAndPlacesTheOrder() {
        CartOrderActivity2 checkout = openCheckout(3);
        assertTrue(MallSupport.showsSoon(checkout, "张三  13800000001"));
        assertTrue(MallSupport.showsSoon(checkout, "需付：￥147"));
        assertTrue(MallSupport.showsSoon(checkout, "氨基酸洁面乳"));

        MallSupport.tapText(checkout, "使用优惠券");
        Intent pick = shadowOf(checkout).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), pick.getComponent().getClassName());
        Activity coupons = AppDriver.launch(pick);
        assertTrue(MallSupport.showsSoon(coupons, "满100减20"));
        AppDriver.tapRow((ListView) coupons.findViewById(R.id.coupon_list), 0);
        assertTrue(coupons.isFinishing());
        shadowOf(checkout).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        assertTrue(MallSupport.showsSoon(checkout, "需付：￥127"));

        AppDriver.tap(checkout.findViewById(R.id.cart_order_go_pay));
        assertTrue(AppDriver.waitUntil(() -> checkout.orderUid != null, 10000));
        JsonObject order = Backend.row("orders", "order_uid", checkout.orderUid);
        assertEquals(12700, order.get("total_amount").getAsLong());
        assertEquals(10, order.get("order_status").getAsInt());
        assertEquals(50, Backend.row("coupons", "coupon_uid", "CP1001").get("status").getAsInt());
    }

    @Test
    public void picksUpAtAStoreChosenFromTheSellersStoresNearby() {
        CartOrderActivity2 checkout = openCheckout(1);
        assertTrue(MallSupport.showsSoon(checkout, "张三  13800000001"));
        // the seller's stores deliver and one takes pick-ups, so all three modes are offered
        MallSupport.pickUpSelf(checkout, "13800000009");

        // no store yet: the page says so and places nothing
        AppDriver.tap(checkout.findViewById(R.id.cart_order_go_pay));
        assertEquals("请选择自提门店", ShadowToast.getTextOfLatestToast());
        assertNull(checkout.orderUid);

        // the store list, located in Huangpu: the seller's pick-up store there
        MallSupport.pickUpAtPeoplesSquare(checkout);
        assertTrue(MallSupport.showsSoon(checkout, "黄浦区南京东路100号"));

        AppDriver.tap(checkout.findViewById(R.id.cart_order_go_pay));
        assertTrue(AppDriver.waitUntil(() -> checkout.orderUid != null, 10000));
        JsonObject order = Backend.row("orders", "order_uid", checkout.orderUid);
        assertEquals(2, order.get("delivery_id").getAsInt());
        assertEquals("人民广场店", order.get("store_name").getAsString());
        assertEquals("王五", order.getAsJsonObject("consignee").get("consignee").getAsString());

        // Alipay answers unpaid: the order's detail names who picks it up and where
        Activity detail = AppDriver.follow(checkout, 10000);
        assertTrue(detail instanceof OrderDetailActivity);
        assertTrue(MallSupport.texts(detail), MallSupport.showsSoon(detail, "自提门店：人民广场店"));
        assertTrue(MallSupport.shows(detail, "王五  13800000009"));
    }

    @Test
    public void aStoreNearTheAddressDelivers() {
        CartOrderActivity2 checkout = openCheckout(1);
        assertTrue(MallSupport.showsSoon(checkout, "张三  13800000001"));
        assertTrue(AppDriver.waitUntil(() -> checkout.findViewById(R.id.shopSend).isShown(), 10000));
        AppDriver.tap(checkout.findViewById(R.id.shopSend));
        // the address in Pudong: of the seller's two stores in Shanghai the nearer one
        assertTrue(MallSupport.showsSoon(checkout, "人民广场店"));
        AppDriver.tap(checkout.findViewById(R.id.cart_order_go_pay));
        assertTrue(AppDriver.waitUntil(() -> checkout.orderUid != null, 10000));
        JsonObject order = Backend.row("orders", "order_uid", checkout.orderUid);
        assertEquals(3, order.get("delivery_id").getAsInt());
        assertEquals("人民广场店", order.get("store_name").getAsString());
        assertEquals("示例路1号", order.getAsJsonObject("consignee").get("address").getAsString());
    }

    @Test
    public void balanceTypedInYuanIsTakenToTheCent() {
        CartOrderActivity2 checkout = openCheckout(1);
        assertTrue(MallSupport.showsSoon(checkout, "需付：￥59"));
        AppDriver.tap(checkout.findViewById(R.id.balance_switch));
        // 0.29 yuan is 29 fen, though 0.29 * 100 is 28.999... in double
        AppDriver.type((android.widget.EditText) checkout.findViewById(R.id.balance_edit), "0.29");
        assertTrue(MallSupport.texts(checkout), MallSupport.showsSoon(checkout, "需付：￥58.71"));

        AppDriver.tap(checkout.findViewById(R.id.cart_order_go_pay));
        assertTrue(AppDriver.waitUntil(() -> checkout.orderUid != null, 10000));
        assertEquals(5871, Backend.row("orders", "order_uid", checkout.orderUid).get("total_amount").getAsLong());
    }

    /** Alipay answers unpaid again, and the next test starts from the data file's cart. */
    @After
    public void unpaid() {
        PayTask.setPaidForTest(false);
        MallSupport.restartBackend();
    }

    @Test
    public void paidByAlipayTheSuccessPageLeadsToTheOrderTheRealNameAndHome() {
        CartOrderActivity2 checkout = openCheckout(1);
        Intent next = payByAlipay(checkout);
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        // the app tells the shop's server nothing after Alipay's answer; Alipay's server notifies it
        assertEquals(10, Backend.row("orders", "order_uid", checkout.orderUid).get("order_status").getAsInt());
        assertTrue(Backend.payOrder(checkout.orderUid));

        Activity success = AppDriver.launch(next);
        assertTrue(MallSupport.showsSoon(success, "付款金额：￥59元"));
        assertTrue(MallSupport.shows(success, "付款方式：支付宝支付"));
        assertTrue(MallSupport.shows(success, "订单号：" + checkout.orderUid));

        // a cross-border mall (higo_mark) and no real name yet: the page asks for it
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing(), 10000));
        Dialog ask = ShadowDialog.getLatestDialog();
        AppDriver.tap(ask.findViewById(R.id.ok));
        assertEquals(VerifyActivity.class.getName(), AppDriver.nextStarted(success).getComponent().getClassName());

        AppDriver.tap(success.findViewById(R.id.pay_success_order));
        Intent detail = AppDriver.nextStarted(success);
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertTrue(MallSupport.showsSoon(AppDriver.launch(detail), "待发货"));

        AppDriver.tap(success.findViewById(R.id.pay_success_back_home));
        Intent home = AppDriver.nextStarted(success);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(HomeFragment.TAG, home.getStringExtra("tag"));
    }

    /** Back on the success page before the real-name answer came: no prompt over the closed page. */
    @Test
    public void backOnTheSuccessPageBeforeTheRealNameAnswerRaisesNoPrompt() {
        Intent next = payByAlipay(openCheckout(1));
        // a slow network: the real-name check is answered only after the user pressed back
        RequestQueue network = MKNetwork.getInstance().getRequestQueue();
        network.stop();
        Activity success = AppDriver.launch(next);
        View window = success.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(success.isFinishing());
        network.start();
        assertFalse(AppDriver.waitUntil(CartOrderActivity2Test::prompted, 3000));
    }

    /** Alipay set to pay, the checkout's pay tap: the page it opens. */
    private static Intent payByAlipay(CartOrderActivity2 checkout) {
        // 49 and 10 freight
        assertTrue(MallSupport.showsSoon(checkout, "需付：￥59"));
        PayTask.setPaidForTest(true);
        AppDriver.tap(checkout.findViewById(R.id.cart_order_go_pay));
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (next[0] = AppDriver.nextStarted(checkout)) != null, 10000));
        return next[0];
    }

    private static boolean prompted() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && MallSupport.texts(dialog.getWindow().getDecorView()).contains("马上进行实名认证")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the checkout of this many of the 氨基酸洁面乳 (K2001, shop 1), logged in: its line in
     * the cart opens its detail, whose "立即购买" panel takes the number.
     */
    static CartOrderActivity2 openCheckout(int number) {
        Activity mall = MallSupport.openMallLoggedIn("ShopCartFragment");
        Activity detail = DetailActivityTest.openFromCart(mall, "氨基酸洁面乳");
        MallSupport.tapText(detail, "立即购买");
        for (int i = 1; i < number; i++) {
            AppDriver.tap(detail.findViewById(R.id.sku_plus));
        }
        MallSupport.tapText(detail, "确定");
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (next[0] = AppDriver.nextStarted(detail)) != null, 10000));
        assertEquals(CartOrderActivity2.class.getName(), next[0].getComponent().getClassName());
        return (CartOrderActivity2) AppDriver.launch(next[0]);
    }
}
