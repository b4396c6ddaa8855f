package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorbefen.mall.MallSupport;
import com.lorbefen.mall.fragment.ClassifyFragment;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.StartActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The mall shell: a link to one of its pages opens its tab host; the home draws the modules of
 * the server's homepage; cart and mine need a login.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MainActivityTest {

    /** From the app's start, the mall link shows the home's modules; a product opens its detail. */
    @Test
    public void theMallLinkAfterTheAppsStartShowsTheHomeModules() {
        // a returning user: the intro was seen
        MKStorage.setBooleanValue("is_play_video", true);
        Activity app = AppDriver.follow(AppDriver.launch(StartActivity.class), 5000);
        assertEquals(com.lorrevo.mobile.activity.MainActivity.class, app.getClass());
        Activity mall = AppDriver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + app.getString(R.string.host) + "/index.html"))
                .setClassName(app, MainActivity.class.getName()));

        assertTrue(MallSupport.texts(mall), MallSupport.showsSoon(mall, "精选好物"));
        // the two goods of the product module, at the price they sell at now
        assertTrue(MallSupport.shows(mall, "补水保湿面膜"));
        assertTrue(MallSupport.shows(mall, "¥99"));
        assertTrue(MallSupport.shows(mall, "氨基酸洁面乳"));
        assertTrue(MallSupport.shows(mall, "¥49"));

        AppDriver.tapRow((GridView) mall.findViewById(R.id.gridView), 1);
        Intent detail = AppDriver.nextStarted(mall);
        assertEquals(ProductDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("I1002", detail.getStringExtra("product_id_key"));
    }

    @Test
    public void linkOpensHomeAndLoginGatedTabsAskForLogin() {
        Activity mall = MallSupport.openMall("index");
        assertTrue(MallSupport.shows(mall, "搜索商品"));

        MallSupport.tapTab(mall, "MineFragment");
        Intent login = AppDriver.nextStarted(mall);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("MineFragment", login.getStringExtra("loginContext"));
        // The refused tab is not shown: home stays.
        assertTrue(MallSupport.shows(mall, "搜索商品"));
        assertFalse(MallSupport.shows(mall, "金卡会员"));
    }

    @Test
    public void categoriesLinkOpensTheCategoriesTabWithoutLogin() {
        Activity mall = MallSupport.openMall("categories");
        Fragment categories = ((FragmentActivity) mall).getSupportFragmentManager().findFragmentByTag("ClassifyFragment");
        assertTrue(categories instanceof ClassifyFragment && categories.isAdded());
        assertEquals(null, AppDriver.nextStarted(mall));
    }
}
