package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

/**
 * The sale sets (套装) of an item, from the promotion panel of the mall item detail: the list of
 * sets, and a set added to the cart puts its items there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class SaleSetActivityTest {

    @Test
    public void aSetFromTheDetailPutsItsItemsIntoTheCart() {
        Activity mall = MallSupport.openMallLoggedIn("ShopCartFragment");
        Activity detail = DetailActivityTest.openFromCart(mall, "氨基酸洁面乳");
        // both sets hold the cleanser; the panel counts them, its header opens their pictures
        assertTrue(MallSupport.texts(detail), MallSupport.showsSoon(detail, "共2款"));
        MallSupport.tapText(detail, "共2款");
        AppDriver.tap(detail.findViewById(R.id.sale_set_pics));
        Intent next = AppDriver.nextStarted(detail);
        assertEquals(SaleSetActivity.class.getName(), next.getComponent().getClassName());
        Activity sets = AppDriver.launch(next);

        // the first set is open: its items at their own prices (49 on flash sale + 259) against the set's 279
        assertTrue(MallSupport.texts(sets), MallSupport.showsSoon(sets, "套装价格：￥279"));
        assertTrue(MallSupport.shows(sets, "玻尿酸精华液"));
        assertTrue(MallSupport.texts(sets), MallSupport.shows(sets, "原价：￥308"));
        assertTrue(MallSupport.shows(sets, "立省￥29"));
        MallSupport.tapText(sets, "加入购物车");
        assertTrue(AppDriver.waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // the seed cart held 1 cleanser and no serum
        assertEquals(2, Backend.row("cart", "sku_uid", "K2001").get("quantity").getAsInt());
        assertEquals(1, Backend.row("cart", "sku_uid", "K4001").get("quantity").getAsInt());
        assertEquals(1001, Backend.row("cart", "sku_uid", "K4001").get("user_id").getAsLong());
    }
}
