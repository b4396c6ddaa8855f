package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.lorbefen.mall.MallSupport;
import com.lorbefen.mall.nav.Nav;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The mall item detail, opened through its own start(): the item and its SKU prices and stock;
 * "buy now" through the SKU panel to the single-mall checkout; a detail.html link inside the mall
 * opens the same detail in a page of its own, whose panel adds to the cart.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class DetailActivityTest {

    @Test
    public void showsTheItemWithItsPriceRangeAndStock() {
        Activity mall = MallSupport.openMall("index");
        DetailActivity.start(mall, "I1001");
        Activity detail = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(MallSupport.showsSoon(detail, "补水保湿面膜"));
        // two SKUs: 99.00 and 189.00, the sold-out one leaves stock 120
        assertTrue(MallSupport.shows(detail, "99~189"));
        assertTrue(MallSupport.shows(detail, "120件"));
    }

    @Test
    public void buyNowPicksTheSkuInThePanelAndGoesToCheckout() {
        Activity mall = MallSupport.openMallLoggedIn("MineFragment");
        DetailActivity.start(mall, "I1001");
        Activity detail = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(MallSupport.showsSoon(detail, "补水保湿面膜"));
        MallSupport.tapText(detail, "立即购买");
        // the only SKU in stock is picked already; the panel shows its price
        assertTrue(MallSupport.texts(detail), MallSupport.showsSoon(detail, "规格: 5片装"));
        MallSupport.tapText(detail, "确定");
        Intent[] order = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (order[0] = AppDriver.nextStarted(detail)) != null, 10000));
        assertEquals(CartOrderActivity2.class.getName(), order[0].getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<MKCartItem> items = (List<MKCartItem>) order[0].getSerializableExtra("cart_items");
        assertEquals("K1001", items.get(0).getSku_uid());
        assertEquals(1, items.get(0).getNumber());
    }

    @Test
    public void detailLinkOpensTheItemWhoseSkuPanelAddsToTheCart() {
        Activity mall = MallSupport.openMallLoggedIn("MineFragment");
        assertTrue(Nav.from(mall).open("http://" + mall.getString(R.string.host) + "/detail.html?item_uid=I1001"));
        Activity page = AppDriver.launch(AppDriver.nextStarted(mall));
        assertEquals(SimpleFragmentActivity.class, page.getClass());
        assertTrue(MallSupport.texts(page), MallSupport.showsSoon(page, "补水保湿面膜"));
        MallSupport.tapText(page, "加入购物车");
        MallSupport.tapText(page, "确定");
        assertTrue(AppDriver.waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // the seed cart held 2 of K1001
        assertEquals(3, Backend.row("cart", "sku_uid", "K1001").get("quantity").getAsInt());
    }
}
