package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.lorbefen.mall.MallSupport;
import com.lorbefen.mall.fragment.BarterListFragment;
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
 * Exchanging in the mall cart: the goods of an exchange offer (满150元加价换购)
 * stand in a block with "去换购"; its list offers the exchange items at their exchange price once
 * the block's goods reach 150 yuan, and the one picked joins the block and the sum.
 */
@RunWith(RobolectricTestRunner.class)
// a tall screen: the whole cart in view
@Config(application = LocalApplication.class, qualifiers = "w360dp-h1200dp")
public class BarterListFragmentTest {

    @Test
    public void exchangesAnItemOnceTheGoodsReachTheOffer() {
        Activity mall = MallSupport.openMallLoggedIn("ShopCartFragment");
        assertTrue(MallSupport.showsSoon(mall, "去换购"));
        assertTrue(MallSupport.shows(mall, "活动商品购满150元,您只需要再加价9.9元,即可换购商品"));

        // one 进口维生素C片 (139.00) is short of the offer: nothing can be taken
        View list = openBarterList(mall);
        MallSupport.tapText(list, "氨基酸洁面乳");
        assertEquals("未满足换购要求!", ShadowToast.getTextOfLatestToast());
        AppDriver.tap(list.findViewById(R.id.close));

        // two of them reach it: the exchange item joins the block and the sum
        AppDriver.tap(MallSupport.cartLine(mall, "进口维生素C片").findViewById(R.id.plus));
        assertTrue(AppDriver.waitUntil(() -> Backend.row("cart", "sku_uid", "K3001").get("quantity").getAsInt() == 2, 10000));
        AppDriver.pump(500);
        AppDriver.tap(mall.findViewById(R.id.all_select_layout));
        // 2 x 99.00 + 49.00 + 2 x 139.00
        assertTrue(MallSupport.showsSoon(mall, "合计：￥525"));
        list = openBarterList(mall);
        assertTrue(MallSupport.texts(list).contains("￥49"));
        MallSupport.tapText(list, "氨基酸洁面乳");
        assertTrue(MallSupport.showsSoon(mall, "合计：￥534.9"));
        assertTrue(barterList(mall) == null);
    }

    /** Taps "去换购" and waits for its list of exchange items. */
    private static View openBarterList(Activity mall) {
        MallSupport.tapText(mall, "去换购");
        assertTrue(AppDriver.waitUntil(() -> barterList(mall) != null && barterList(mall).getView() != null
                && MallSupport.texts(barterList(mall).getView()).contains("氨基酸洁面乳"), 10000));
        return barterList(mall).getView();
    }

    private static BarterListFragment barterList(Activity mall) {
        for (Fragment fragment : ((FragmentActivity) mall).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BarterListFragment && fragment.isAdded()) {
                return (BarterListFragment) fragment;
            }
        }
        return null;
    }
}
