package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.lorbefen.mall.MallSupport;
import com.lorbefen.mall.fragment.ClassifyFragment;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The mall shell: a link to one of its pages opens its tab host; cart and mine need a login. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MainActivityTest {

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
