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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Favourites (#40), opened from the mall "mine" tab: the favourite goods, and taking them off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MyCollectionActivityMTest {

    @Test
    public void listsTheFavouriteGoodsAndDeletesTheSelectedOnes() {
        Activity mall = MallSupport.openMallLoggedIn("MineFragment");
        mall.findViewById(R.id.mine_collection).performClick();
        Intent next = AppDriver.nextStarted(mall);
        assertEquals(MyCollectionActivityM.class.getName(), next.getComponent().getClassName());
        Activity favourites = AppDriver.launch(next);
        assertTrue(MallSupport.showsSoon(favourites, "进口维生素C片"));

        // edit mode: deleting with nothing selected is refused
        MallSupport.tapText(favourites, "编辑");
        favourites.findViewById(R.id.collection_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.method_two).performClick();
        assertEquals("您未选择任何商品", ShadowToast.getTextOfLatestToast());

        // select all, delete, confirm: the favourite is gone on the server too
        favourites.findViewById(R.id.select_lay).performClick();
        favourites.findViewById(R.id.collection_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.method_two).performClick();
        assertTrue(AppDriver.waitUntil(() -> !MallSupport.shows(favourites, "进口维生素C片"), 10000));
        Activity again = AppDriver.launch(new Intent(favourites, MyCollectionActivityM.class));
        assertTrue(MallSupport.showsSoon(again, "还没有收藏的商品哦"));
    }
}
