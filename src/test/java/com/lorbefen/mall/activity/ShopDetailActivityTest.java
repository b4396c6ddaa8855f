package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.lorbefen.mall.MallSupport;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A seller's shop page (#41), opened through its own start: the shop and its goods, collecting it, its item groups. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ShopDetailActivityTest {

    @Test
    public void showsTheShopCollectsItAndListsItsGroups() {
        Activity mall = MallSupport.openMallLoggedIn("MineFragment");
        ShopDetailActivity.startShopDetail(mall, "1");
        Activity shop = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(MallSupport.texts(shop), MallSupport.showsSoon(shop, "美妆旗舰店"));
        assertTrue(MallSupport.shows(shop, "补水保湿面膜"));

        shop.findViewById(R.id.collectLay).performClick();
        assertTrue(AppDriver.waitUntil(() -> shop.findViewById(R.id.collectLay).isSelected(), 10000));
        // opened again, the shop is collected on the server
        ShopDetailActivity.startShopDetail(mall, "1");
        Activity again = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(AppDriver.waitUntil(() -> again.findViewById(R.id.collectLay).isSelected(), 10000));

        ShopItemGroupActivity.startShopItemGroup(again, "1");
        Intent next = AppDriver.nextStarted(again);
        assertEquals(ShopItemGroupActivity.class.getName(), next.getComponent().getClassName());
        Activity groups = AppDriver.launch(next);
        assertTrue(MallSupport.texts(groups), MallSupport.showsSoon(groups, "面膜专区"));
        assertTrue(MallSupport.shows(groups, "护肤精选"));
    }
}
