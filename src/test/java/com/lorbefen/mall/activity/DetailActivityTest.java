package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.lorbefen.mall.MallSupport;
import com.lorbefen.mall.fragment.DetailFragment2;
import com.lorbefen.mall.fragment.ShopCartFragment;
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
 * The mall item detail, opened from a line of the cart: the item, its SKU prices and stock; the
 * SKU panel adds to the cart and buys now; the cart button switches to the cart tab. A
 * detail.html link inside the mall opens the same detail in a page of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class DetailActivityTest {

    /** Two items added from their details, the first after a spec picked off again by mistake. */
    @Test
    public void addsTwoItemsToTheCartThroughTheSkuPanel() {
        Activity mall = MallSupport.openMallLoggedIn("ShopCartFragment");
        Activity detail = openFromCart(mall, "补水保湿面膜");
        // two SKUs: 99.00 and 189.00, the sold-out one leaves stock 120
        assertTrue(MallSupport.shows(detail, "99~189"));
        assertTrue(MallSupport.shows(detail, "120件"));
        int before = quantity("K1001");
        MallSupport.tapText(detail, "加入购物车");
        // the only SKU in stock is picked already; picked off, the panel asks for it
        MallSupport.tapText(detail, "5片装");
        MallSupport.tapText(detail, "确定");
        assertEquals("请选择规格", ShadowToast.getTextOfLatestToast());
        MallSupport.tapText(detail, "5片装");
        AppDriver.tap(detail.findViewById(R.id.sku_plus));
        assertEquals("2", ((TextView) detail.findViewById(R.id.sku_number)).getText().toString());
        MallSupport.tapText(detail, "确定");
        assertTrue(AppDriver.waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(before + 2, quantity("K1001"));
        AppDriver.tap(detail.findViewById(R.id.back));
        assertTrue(detail.isFinishing());

        Activity second = openFromCart(mall, "氨基酸洁面乳");
        int cleansers = quantity("K2001");
        MallSupport.tapText(second, "加入购物车");
        MallSupport.tapText(second, "确定");
        assertTrue(AppDriver.waitUntil(() -> quantity("K2001") == cleansers + 1, 10000));

        // the cart button is a link to the cart tab: the mall switches to it
        AppDriver.tap(second.findViewById(R.id.rl_goto_cart));
        Intent tab = AppDriver.nextStarted(second);
        assertEquals(MainActivity.class.getName(), tab.getComponent().getClassName());
        Activity cart = AppDriver.launch(tab);
        assertTrue(((FragmentActivity) cart).getSupportFragmentManager().findFragmentByTag(ShopCartFragment.TAG).isVisible());
        assertTrue(MallSupport.showsSoon(cart, "补水保湿面膜"));
    }

    @Test
    public void buyNowPicksTheSkuInThePanelAndGoesToCheckout() {
        Activity mall = MallSupport.openMallLoggedIn("ShopCartFragment");
        Activity detail = openFromCart(mall, "补水保湿面膜");
        MallSupport.tapText(detail, "立即购买");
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

    /** The favourite mark: a tap collects the item on the server. */
    @Test
    public void theMarkCollectsTheItem() {
        Activity mall = MallSupport.openMallLoggedIn("ShopCartFragment");
        Activity detail = openFromCart(mall, "氨基酸洁面乳");
        AppDriver.tap(detail.findViewById(R.id.collect));
        assertTrue(AppDriver.waitUntil(() -> "加入收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals("collected", detail.findViewById(R.id.collect).getTag());
        assertEquals(1001, Backend.row("item_collections", "item_uid", "I1002").get("user_id").getAsLong());
    }

    @Test
    public void detailLinkOpensTheItemWhoseSkuPanelAddsToTheCart() {
        Activity mall = MallSupport.openMallLoggedIn("MineFragment");
        // a page's link to the item (what a web page of the mall hands to Nav)
        assertTrue(Nav.from(mall).open("http://" + mall.getString(R.string.host) + "/detail.html?item_uid=I1001"));
        Activity page = AppDriver.launch(AppDriver.nextStarted(mall));
        assertEquals(SimpleFragmentActivity.class, page.getClass());
        assertTrue(MallSupport.texts(page), MallSupport.showsSoon(page, "补水保湿面膜"));
        int before = quantity("K1001");
        MallSupport.tapText(page, "加入购物车");
        MallSupport.tapText(page, "确定");
        assertTrue(AppDriver.waitUntil(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(before + 1, quantity("K1001"));
    }

    /** DetailFragment2's starter opens the item's detail screen. */
    @Test
    public void theFragmentsStarterOpensTheItemsDetail() {
        Activity mall = MallSupport.openMall("index");
        DetailFragment2.start(mall, "I1001");
        Intent next = AppDriver.nextStarted(mall);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(MallSupport.showsSoon(AppDriver.launch(next), "补水保湿面膜"));
    }

    /** The volume keys leave the detail open; the back key closes it. */
    @Test
    public void onlyTheBackKeyClosesTheDetail() {
        Activity mall = MallSupport.openMallLoggedIn("ShopCartFragment");
        Activity detail = openFromCart(mall, "补水保湿面膜");
        View window = detail.getWindow().getDecorView();
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
        AppDriver.pump(100);
        assertFalse(detail.isFinishing());
        assertTrue(MallSupport.shows(detail, "补水保湿面膜"));

        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        AppDriver.pump(100);
        assertTrue(detail.isFinishing());
    }

    private static int quantity(String skuUid) {
        return Backend.row("cart", "sku_uid", skuUid).get("quantity").getAsInt();
    }

    /** Taps the cart line of this item (the mall's cart tab shown): its detail opens. */
    static Activity openFromCart(Activity mall, String name) {
        assertTrue(MallSupport.showsSoon(mall, name));
        AppDriver.tap(MallSupport.cartLine(mall, name).findViewById(R.id.shop_cart_name));
        Intent next = AppDriver.nextStarted(mall);
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        Activity detail = AppDriver.launch(next);
        assertTrue(MallSupport.showsSoon(detail, "立即购买"));
        assertTrue(MallSupport.shows(detail, name));
        return detail;
    }
}
