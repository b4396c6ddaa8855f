package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

/** The mall's coupons from the "mine" tab: unused and expired ones, and redeeming a code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class CouponManageActivityTest {

    @Test
    public void listsCouponsByStateAndRedeemsACode() {
        Activity mall = MallSupport.openMine();
        AppDriver.tap(mall.findViewById(R.id.mine_coupon));
        Intent next = AppDriver.nextStarted(mall);
        assertEquals(CouponManageActivity.class.getName(), next.getComponent().getClassName());
        CouponManageActivity coupons = (CouponManageActivity) AppDriver.launch(next);

        // unused: the seeded 满100减20, worth 20 yuan
        assertTrue(MallSupport.showsSoon(coupons, "满100减20"));
        assertTrue(MallSupport.shows(coupons, "使用条件：满100.00元可用"));
        assertFalse(MallSupport.shows(coupons, "新人券"));
        // expired: the 2020 新人券
        AppDriver.tap(coupons.findViewById(R.id.coupon_right));
        assertTrue(MallSupport.showsSoon(coupons, "新人券"));
        assertFalse(MallSupport.shows(coupons, "满100减20"));
        // the checked tab is told from the others by its colour
        assertNotEquals(((TextView) coupons.findViewById(R.id.coupon_left)).getCurrentTextColor(),
                ((TextView) coupons.findViewById(R.id.coupon_right)).getCurrentTextColor());

        // a wrong code is refused, a right one adds its coupon to the unused ones
        MallSupport.tapText(coupons, "兑换");
        View pop = coupons.searchPop.getContentView();
        AppDriver.type((EditText) pop.findViewById(R.id.searchPopInput), "NOSUCHCODE");
        AppDriver.tap(pop.findViewById(R.id.search));
        assertTrue(AppDriver.waitUntil(() -> "兑换码不存在".equals(ShadowToast.getTextOfLatestToast()), 10000));
        MallSupport.tapText(coupons, "兑换");
        AppDriver.type((EditText) pop.findViewById(R.id.searchPopInput), "welcome20");
        AppDriver.tap(pop.findViewById(R.id.search));
        assertTrue(AppDriver.waitUntil(() -> Backend.row("coupons", "coupon_code", "WELCOME20") != null, 10000));
        // the page goes back to the unused ones and lists it
        assertTrue(MallSupport.showsSoon(coupons, "兑换券满100减20"));
        AppDriver.pump(1000);
        assertTrue(MallSupport.shows(coupons, "兑换券满100减20"));
        assertFalse(MallSupport.shows(coupons, "新人券"));
    }
}
