package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.lorbefen.mall.MallSupport;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Favourites, opened from the mall "mine" tab: an item collected from its detail joins the
 * favourite goods; deleting with nothing selected is refused, the selected ones go.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MyCollectionActivityMTest {

    @Test
    public void listsTheFavouriteGoodsAndDeletesTheSelectedOnes() {
        // a second favourite, collected from its detail (the seeded one is 进口维生素C片)
        Activity mall = MallSupport.openMallLoggedIn("ShopCartFragment");
        Activity detail = DetailActivityTest.openFromCart(mall, "氨基酸洁面乳");
        AppDriver.tap(detail.findViewById(R.id.collect));
        assertTrue(AppDriver.waitUntil(() -> "加入收藏成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        AppDriver.tap(detail.findViewById(R.id.back));

        MallSupport.tapTab(mall, "MineFragment");
        MallSupport.closePrompt();
        AppDriver.tap(mall.findViewById(R.id.mine_collection));
        Intent next = AppDriver.nextStarted(mall);
        assertEquals(MyCollectionActivityM.class.getName(), next.getComponent().getClassName());
        Activity favourites = AppDriver.launch(next);
        assertTrue(MallSupport.showsSoon(favourites, "进口维生素C片"));
        assertTrue(MallSupport.shows(favourites, "氨基酸洁面乳"));

        // edit mode: deleting with nothing selected is refused
        MallSupport.tapText(favourites, "编辑");
        confirmDelete(favourites);
        assertEquals("您未选择任何商品", ShadowToast.getTextOfLatestToast());

        // select all, delete, confirm: the favourites are gone on the server too
        MallSupport.tapText(favourites, "全选");
        confirmDelete(favourites);
        assertTrue(AppDriver.waitUntil(() -> !MallSupport.shows(favourites, "进口维生素C片")
                && !MallSupport.shows(favourites, "氨基酸洁面乳"), 10000));
        AppDriver.tap(mall.findViewById(R.id.mine_collection));
        Activity again = AppDriver.launch(AppDriver.nextStarted(mall));
        assertTrue(MallSupport.showsSoon(again, "还没有收藏的商品哦"));
    }

    /** 删除, then 确定 in its dialog. */
    private static void confirmDelete(Activity favourites) {
        AppDriver.tap(favourites.findViewById(R.id.collection_delete));
        AppDriver.pump(200);
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppDriver.tap(confirm.findViewById(R.id.method_two));
    }
}
