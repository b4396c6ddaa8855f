package com.lorrevo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.cart.CartTradeActivity;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivityTest;
import com.lorrevo.mobile.activity.settlement.SettlementActivity;
import com.lorrevo.mobile.business.cart.CartCenter;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;
import com.lorrevo.mobile.fragment.home.ClassifyFramentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The cart: the signed-in user's lines from the backend, quantity change, delete and
 * the way on to settlement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class CartActivityTest {

    @Before
    public void signIn() {
        SignIn.demo();
    }

    /** Puts one unit of the mask (item 1001, SKU 10011) in the cart, as its detail page does. */
    public static void addMaskToCart() {
        final boolean[] added = {false};
        CartCenter.addCartItemWithoutStockCode("1001_10011_1", "1", null, null, "0", new MKBusinessListener() {
            public void onSuccess(MKBaseObject o) { added[0] = true; }
            public void onFail(MKBaseObject o) { }
            public void onError() { }
        });
        assertTrue("add to cart failed", AppDriver.waitUntil(() -> added[0], 10000));
    }

    /**
     * From the app's start: the mask (its 5-piece SKU picked) and the serum go into the cart from
     * their details, then the detail's cart icon opens the cart.
     */
    public static Activity cartWithTwoProducts() {
        Activity list = ClassifyFramentTest.productsOf("面膜");
        Activity mask = ProductDetailNewActivityTest.open(list, "补水保湿面膜");
        AppDriver.tap(mask.findViewById(R.id.btn_add_cart));
        View sku = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AppDriver.pump(600);
        ProductDetailNewActivityTest.pick(sku, "5片装");
        assertTrue(AppDriver.waitUntil(() -> mask.getString(R.string.add_cart_success).equals(ShadowToast.getTextOfLatestToast()), 5000));
        AppDriver.tap(mask.findViewById(R.id.ib_back));
        assertTrue(mask.isFinishing());

        // Back on the list: the serum (one SKU) goes in straight from its detail.
        Activity serum = ProductDetailNewActivityTest.open(list, "玻尿酸精华液");
        ShadowToast.reset();
        AppDriver.tap(serum.findViewById(R.id.btn_add_cart));
        assertTrue(AppDriver.waitUntil(() -> serum.getString(R.string.add_cart_success).equals(ShadowToast.getTextOfLatestToast()), 5000));
        AppDriver.tap(serum.findViewById(R.id.ib_cart));
        Intent next = AppDriver.nextStarted(serum);
        assertEquals(CartActivity.class.getName(), next.getComponent().getClassName());
        return loaded(AppDriver.launch(next));
    }

    /** Opens the cart as its icon does, once its lines came in. */
    public static Activity openCart() {
        Activity cart = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        return loaded(cart);
    }

    static Activity loaded(Activity cart) {
        assertTrue("cart never loaded", AppDriver.waitUntil(() -> ((CartActivity) cart).cartResult != null, 10000));
        AppDriver.pump(300);
        return cart;
    }

    /** The row of the cart's list that shows this text, scrolled into view, or null. */
    public static View rowOnScreen(Activity cart, String text) {
        RecyclerView list = ((PullToRefreshRecyclerView) cart.findViewById(R.id.recyclerview)).getRefreshableView();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = AppDriver.row(list, i);
            if (row != null && AppDriver.find(row, text::equals) != null) {
                return row;
            }
        }
        return null;
    }

    static int quantityOf(Activity cart, String name) {
        View row = rowOnScreen(cart, name);
        return row == null ? 0 : Integer.parseInt(((TextView) ((ViewGroup) row.findViewById(R.id.cart_num_layout)).getChildAt(1)).getText().toString());
    }

    /** Two products in from their details; 编辑 shows each line's stepper and delete. */
    @Test
    public void changesQuantityAndDeletesLines() {
        Activity cart = cartWithTwoProducts();
        assertNotNull(rowOnScreen(cart, "玻尿酸精华液"));
        // Each line shows the price it sells at (the mask's own, the cleanser's flash price).
        assertNotNull(AppDriver.find(rowOnScreen(cart, "补水保湿面膜"), "¥99"::equals));
        assertNotNull(AppDriver.find(rowOnScreen(cart, "氨基酸洁面乳"), "¥49"::equals));
        AppDriver.tap(cart.findViewById(R.id.title_right_tv));
        assertEquals(cart.getString(R.string.cart_finish_text), ((TextView) cart.findViewById(R.id.title_right_tv)).getText().toString());

        int count = com.lorrevo.mobile.application.BaseApplication.getInstance().cartCount;
        // "+" on the serum's line: the backend keeps the new number and the reloaded cart shows it.
        AppDriver.tap(((ViewGroup) rowOnScreen(cart, "玻尿酸精华液").findViewById(R.id.cart_num_layout)).getChildAt(2));
        assertTrue(AppDriver.waitUntil(() -> quantityOf(cart, "玻尿酸精华液") == 2, 10000));
        assertEquals(2, quantityOf(openCart(), "玻尿酸精华液"));

        // Delete the line after confirming; a fresh cart no longer holds it and the badge count drops.
        AppDriver.tap(rowOnScreen(cart, "玻尿酸精华液").findViewById(R.id.icon_del));
        AppDriver.pump(200);
        AppDriver.tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppDriver.waitUntil(() -> rowOnScreen(cart, "玻尿酸精华液") == null, 10000));
        assertTrue(rowOnScreen(openCart(), "补水保湿面膜") != null && rowOnScreen(openCart(), "玻尿酸精华液") == null);
        assertEquals(count - 1, com.lorrevo.mobile.application.BaseApplication.getInstance().cartCount);
    }

    /** The server out of reach when the user pulls the cart down: its lines stay shown, and the badge count stays. */
    @Test
    public void keepsTheLinesWhenAPullDownFailsToReload() throws Exception {
        Activity cart = openCart();
        assertNotNull(AppDriver.shown(cart.findViewById(R.id.recyclerview), "氨基酸洁面乳"));
        int count = com.lorrevo.mobile.application.BaseApplication.getInstance().cartCount;
        assertTrue(count > 0);
        int port = java.net.URI.create(Backend.baseUrl()).getPort();
        Backend.stop();
        try {
            AppDriver.pullDown(cart.findViewById(R.id.recyclerview));
            AppDriver.pump(3000);
            assertTrue(AppDriver.screenTexts(cart).toString(), AppDriver.shown(cart.findViewById(R.id.recyclerview), "氨基酸洁面乳") != null);
            assertFalse(AppDriver.screenTexts(cart).contains(cart.getString(R.string.cart_empty_text)));
            assertEquals(count, com.lorrevo.mobile.application.BaseApplication.getInstance().cartCount);
        } finally {
            Backend.start(port);
        }
    }

    /**
     * Settle with nothing selected only tells to pick something; with the lines of two trades the
     * trade chooser opens, and the trade picked there is the one settled.
     */
    @Test
    public void settleOpensSettlementWithSelectedLinesOnlyWhenSomeAreSelected() {
        Activity detail = ProductDetailNewActivityTest.detail("面膜", "玻尿酸精华液");
        AppDriver.tap(detail.findViewById(R.id.ib_cart));
        Activity cart = loaded(AppDriver.launch(AppDriver.nextStarted(detail)));
        // Unselect all: the settle button only tells to pick something.
        AppDriver.tap(cart.findViewById(R.id.cart_all_check));
        AppDriver.pump(1000);
        AppDriver.tap(cart.findViewById(R.id.cart_settlement_btn));
        assertEquals(cart.getString(R.string.cart_item_selected_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.nextStarted(cart) == null);

        // The mask's line alone, by its radio.
        AppDriver.tap(rowOnScreen(cart, "补水保湿面膜").findViewById(R.id.cart_radio_layout));
        AppDriver.pump(1000);
        AppDriver.tap(cart.findViewById(R.id.cart_all_check));
        AppDriver.pump(1000);
        AppDriver.tap(cart.findViewById(R.id.cart_settlement_btn));
        Intent next = AppDriver.nextStarted(cart);
        assertNotNull(next);
        assertEquals(CartTradeActivity.class.getName(), next.getComponent().getClassName());
        Activity chooser = AppDriver.launch(next);
        assertTrue(AppDriver.screenTexts(chooser).toString(), AppDriver.screenTexts(chooser).contains("全球购"));
        AppDriver.tap(AppDriver.shown(chooser.findViewById(R.id.recyclerview), "国内商品"));
        AppDriver.tap(chooser.findViewById(R.id.ok_btn));
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(cart).receiveResult(next, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());

        Intent settle = AppDriver.nextStarted(cart);
        assertEquals(SettlementActivity.class.getName(), settle.getComponent().getClassName());
        ArrayList<OrderItemBean> items = (ArrayList<OrderItemBean>) settle.getSerializableExtra("settlement_cart_product_items");
        assertTrue(items.size() > 0);
        for (OrderItemBean item : items) {
            assertEquals("1", item.getTrade_type());
        }
    }
}
