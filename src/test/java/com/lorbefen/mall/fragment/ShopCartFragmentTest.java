/*
 * Drives the cart tab of a logged-in mall screen and checks each change both on screen and in the
 * backend's cart table, read through Backend.row. quantity gives one line's count from the table
 * and number gives it from the screen. delete taps the delete button and confirms its dialog. Both
 * tests change the cart table, so freshBackend restarts the backend after each one and the next
 * test starts from the data file's cart.
 */
package com.lorbefen.mall.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lorbefen.mall.MallSupport;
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

/** The mall cart tab (ShopCartFragment, single mall): the user's lines, select all, a number, editing and deleting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ShopCartFragmentTest {

    @Test
    public void selectsAllAndChangesANumber() {
        Activity mall = MallSupport.openMallLoggedIn("ShopCartFragment");
        assertTrue(MallSupport.showsSoon(mall, "补水保湿面膜"));
        assertTrue(MallSupport.shows(mall, "氨基酸洁面乳"));

        // Select all checks the three lines: 2 × 99 + 49 + 139 = 386.
        AppDriver.tap(mall.findViewById(R.id.all_select_layout));
        // the demo user's three lines: 2 x 99.00 + 1 x 49.00 (flash price) + 1 x 139.00
        assertTrue(MallSupport.texts(mall), MallSupport.showsSoon(mall, "合计：￥386"));

        // The starting count comes from the server row, so the check holds whatever the data
        // file's number is.
        int before = quantity("K1001");
        AppDriver.tap(MallSupport.cartLine(mall, "补水保湿面膜").findViewById(R.id.plus));
        // Waits up to 10 s for the plus tap to reach the server row.
        assertTrue(AppDriver.waitUntil(() -> quantity("K1001") == before + 1, 10000));
        // Back on the tab later, the cart comes again from the server with the new number.
        MallSupport.tapTab(mall, "HomeFragment");
        MallSupport.tapTab(mall, "ShopCartFragment");
        assertTrue(AppDriver.waitUntil(() -> String.valueOf(before + 1).equals(number(mall, "补水保湿面膜")), 10000));
    }

    /** Deleting with nothing checked keeps every line; the two lines checked go, the third stays. */
    @Test
    public void editDeletesTheCheckedLines() {
        Activity mall = MallSupport.openMallLoggedIn("ShopCartFragment");
        assertTrue(MallSupport.showsSoon(mall, "补水保湿面膜"));
        MallSupport.tapText(mall, "编辑");
        assertTrue(mall.findViewById(R.id.delete).isShown());

        // With no line checked, deleting and confirming must leave both lines; the pump gives any
        // request time to finish first.
        delete(mall);
        AppDriver.pump(500);
        assertTrue(MallSupport.showsSoon(mall, "补水保湿面膜"));
        assertTrue(MallSupport.shows(mall, "氨基酸洁面乳"));

        // The line uids are read now because after deleting there is no row to find by sku; the
        // rows' absence is then checked by uid.
        String masks = Backend.row("cart", "sku_uid", "K1001").get("cart_item_uid").getAsString();
        String cleansers = Backend.row("cart", "sku_uid", "K2001").get("cart_item_uid").getAsString();
        // Tapping a line's select area checks it; only these two are checked.
        AppDriver.tap(MallSupport.cartLine(mall, "补水保湿面膜").findViewById(R.id.shop_cart_select_lay));
        AppDriver.tap(MallSupport.cartLine(mall, "氨基酸洁面乳").findViewById(R.id.shop_cart_select_lay));
        delete(mall);
        assertTrue(AppDriver.waitUntil(() -> !MallSupport.shows(mall, "补水保湿面膜") && !MallSupport.shows(mall, "氨基酸洁面乳"), 10000));
        // The unchecked third line survives the delete.
        assertTrue(MallSupport.shows(mall, "进口维生素C片"));
        assertNull(Backend.row("cart", "cart_item_uid", masks));
        assertNull(Backend.row("cart", "cart_item_uid", cleansers));

        // 完成 leaves edit mode and hides the delete button again.
        MallSupport.tapText(mall, "完成");
        assertTrue(MallSupport.shows(mall, "编辑"));
        assertFalse(mall.findViewById(R.id.delete).isShown());
    }

    /** Each test starts from the data file's cart. */
    @After
    public void freshBackend() {
        MallSupport.restartBackend();
    }

    /** 删除, then 确定 in its dialog. */
    private static void delete(Activity mall) {
        AppDriver.tap(mall.findViewById(R.id.delete));
        // The confirm dialog is found as the latest dialog; method_two is its confirm button.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        AppDriver.tap(confirm.findViewById(R.id.method_two));
    }

    private static int quantity(String skuUid) {
        return Backend.row("cart", "sku_uid", skuUid).get("quantity").getAsInt();
    }

    private static String number(Activity mall, String name) {
        // number reads the count shown on the line, unlike quantity, which reads the server row.
        View line = MallSupport.cartLine(mall, name);
        return ((TextView) line.findViewById(R.id.numberText)).getText().toString();
    }
}
