package com.lorrevo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.business.cart.CartCenter;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.activity.cart.CartTradeActivity;
import com.lorrevo.mobile.activity.settlement.SettlementActivity;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;
import com.lorrevo.mobile.application.BaseApplication;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The cart (job #42): the signed-in user's lines from the backend, quantity change, delete and
 * the way on to settlement.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class, qualifiers = "h2000dp")
public class CartActivityTest {

    @Before
    public void signIn() {
        SignIn.demo();
    }

    /** Puts one unit of the mask (item 1001, SKU 10011) in the cart, as its detail page does. */
    public static void addMaskToCart() {
        final boolean[] added = {false};
        CartCenter.addCartItemWithoutStockCode("1001_10011_9900", "1", null, null, "0", new MKBusinessListener() {
            public void onSuccess(MKBaseObject o) { added[0] = true; }
            public void onFail(MKBaseObject o) { }
            public void onError() { }
        });
        assertTrue("add to cart failed", AppDriver.waitUntil(() -> added[0], 10000));
    }

    public static Activity openCart() {
        Activity cart = AppDriver.launch(new Intent(RuntimeEnvironment.getApplication(), CartActivity.class));
        assertTrue("cart never loaded", AppDriver.waitUntil(() -> ((CartActivity) cart).cartResult != null, 10000));
        AppDriver.pump(300);
        return cart;
    }

    /** The row (a direct child of the list) that shows this text, or null. */
    public static View row(Activity cart, String text) {
        RecyclerView list = ((PullToRefreshRecyclerView) cart.findViewById(R.id.recyclerview)).getRefreshableView();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.find(list.getChildAt(i), text::equals) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    static int quantityOf(Activity cart, String name) {
        View row = row(cart, name);
        return row == null ? 0 : Integer.parseInt(((TextView) ((ViewGroup) row.findViewById(R.id.cart_num_layout)).getChildAt(1)).getText().toString());
    }

    @Test
    public void changesQuantityAndDeletesLines() {
        addMaskToCart();
        Activity cart = openCart();
        List<String> texts = AppDriver.screenTexts(cart);
        assertTrue(texts.toString(), texts.contains("补水保湿面膜"));
        int before = quantityOf(cart, "补水保湿面膜");
        assertTrue(before > 0);

        // "+" on the line: the backend keeps the new number and the reloaded cart shows it.
        ((ViewGroup) row(cart, "补水保湿面膜").findViewById(R.id.cart_num_layout)).getChildAt(2).performClick();
        AppDriver.waitUntil(() -> quantityOf(cart, "补水保湿面膜") == before + 1, 10000);
        assertEquals(before + 1, quantityOf(openCart(), "补水保湿面膜"));

        // Delete the line after confirming; a fresh cart no longer holds it and the badge count drops.
        int count = BaseApplication.getInstance().cartCount;
        row(cart, "补水保湿面膜").findViewById(R.id.icon_del).performClick();
        AppDriver.pump(200);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(() -> row(cart, "补水保湿面膜") == null, 10000);
        Activity fresh = openCart();
        assertFalse(AppDriver.screenTexts(fresh).contains("补水保湿面膜"));
        assertEquals(count - before - 1, BaseApplication.getInstance().cartCount);
    }

    @Test
    public void settleOpensSettlementWithSelectedLinesOnlyWhenSomeAreSelected() {
        addMaskToCart();
        Activity cart = openCart();
        // Unselect all: the settle button only tells to pick something.
        cart.findViewById(R.id.cart_all_check).performClick();
        AppDriver.pump(1000);
        cart.findViewById(R.id.cart_settlement_btn).performClick();
        assertEquals(cart.getString(R.string.cart_item_selected_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(AppDriver.nextStarted(cart) == null);

        cart.findViewById(R.id.cart_all_check).performClick();
        AppDriver.pump(1000);
        cart.findViewById(R.id.cart_settlement_btn).performClick();
        // Lines of two trade types: the trade chooser opens first (its first trade preselected).
        Intent next = AppDriver.nextStarted(cart);
        assertNotNull(next);
        assertEquals(CartTradeActivity.class.getName(), next.getComponent().getClassName());
        Activity chooser = AppDriver.launch(next);
        assertTrue(AppDriver.screenTexts(chooser).toString(), AppDriver.screenTexts(chooser).contains("国内商品"));
        chooser.findViewById(R.id.ok_btn).performClick();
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
