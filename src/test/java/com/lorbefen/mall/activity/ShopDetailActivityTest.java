/*
 * Drives a seller's shop page reached from the checkout: the shop's row opens ShopDetailActivity,
 * and the single test works through its coupon, its collect button and its item groups in that
 * order on the same page. couponStrip finds the coupon strip by walking the page's list rows for
 * the one whose listView child is a RecyclerView. Every change made is read back from the
 * backend's rows for user 1001, and each server reply is awaited with a timeout.
 */
package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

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
 * A seller's shop page, opened from its row at checkout: the shop and its goods, its coupon
 * received (once), collecting it, its item groups and a group's goods.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ShopDetailActivityTest {

    @Test
    public void receivesTheCouponCollectsTheShopAndListsAGroupsGoods() {
        Activity settlement = MallSupport.checkOutWholeCart();
        assertTrue(MallSupport.showsSoon(settlement, "美妆旗舰店"));
        MallSupport.tapText(settlement, "美妆旗舰店");
        Intent next = AppDriver.nextStarted(settlement);
        assertEquals(ShopDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity shop = AppDriver.launch(next);
        // 满50可用 is the coupon's condition; once it shows, the page's data has loaded and the goods
        // can be checked without waiting.
        assertTrue(MallSupport.texts(shop), MallSupport.showsSoon(shop, "满50可用"));
        assertTrue(MallSupport.shows(shop, "补水保湿面膜"));
        assertTrue(MallSupport.shows(shop, "氨基酸洁面乳"));

        // the shop's coupon: received once; a second tap is told it was
        View coupon = AppDriver.row(couponStrip(shop), 0);
        // The first tap receives the coupon; the backend's row for AC1101 then belongs to user
        // 1001.
        AppDriver.tap(coupon);
        assertTrue(AppDriver.waitUntil(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(1001, Backend.row("coupons", "activity_coupon_uid", "AC1101").get("user_id").getAsLong());
        // The same view tapped again: the server refuses a second copy and says so.
        AppDriver.tap(coupon);
        assertTrue(AppDriver.waitUntil(() -> "您已领取过该券".equals(ShadowToast.getTextOfLatestToast()), 10000));

        // A shop not yet collected starts unselected; selected is set only once the server has
        // stored the collection.
        assertFalse(shop.findViewById(R.id.collectLay).isSelected());
        AppDriver.tap(shop.findViewById(R.id.collectLay));
        assertTrue(AppDriver.waitUntil(() -> shop.findViewById(R.id.collectLay).isSelected(), 10000));
        // The collection is stored under shop_id 1, the shop opened here.
        assertEquals("1", Backend.row("shop_collections", "user_id", "1001").get("shop_id").getAsString());

        // its item groups; the second group's two goods
        MallSupport.tapText(shop, "商品分类");
        Intent groupsIntent = AppDriver.nextStarted(shop);
        assertEquals(ShopItemGroupActivity.class.getName(), groupsIntent.getComponent().getClassName());
        Activity groups = AppDriver.launch(groupsIntent);
        assertTrue(MallSupport.texts(groups), MallSupport.showsSoon(groups, "面膜专区"));
        assertTrue(MallSupport.shows(groups, "护肤精选"));
        // Index 2 opens the group whose goods are the cleanser and the serum but not the mask, as
        // the checks below show.
        AppDriver.tapRow((ListView) groups.findViewById(R.id.listView), 2);
        Activity goods = AppDriver.launch(AppDriver.nextStarted(groups));
        assertTrue(MallSupport.texts(goods), MallSupport.showsSoon(goods, "氨基酸洁面乳"));
        assertTrue(MallSupport.shows(goods, "玻尿酸精华液"));
        assertFalse(MallSupport.shows(goods, "补水保湿面膜"));
    }

    /** The strip of the shop's coupons (a RecyclerView among the page's rows). */
    private static RecyclerView couponStrip(Activity shop) {
        // The page is one ListView with rows of different kinds; the strip reuses the id listView
        // inside its row, so the match is on the child's type, not the id alone.
        ListView rows = shop.findViewById(R.id.listView);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = AppDriver.row(rows, i);
            if (row instanceof android.view.ViewGroup && row.findViewById(R.id.listView) instanceof RecyclerView) {
                return (RecyclerView) row.findViewById(R.id.listView);
            }
        }
        // The page's texts go into the failure so a missing strip can be told apart from a page
        // that never loaded.
        throw new AssertionError("no coupons on the shop page: " + MallSupport.texts(shop));
    }
}
