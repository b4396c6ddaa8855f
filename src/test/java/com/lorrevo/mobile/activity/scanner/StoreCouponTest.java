package com.lorrevo.mobile.activity.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.order.Screens;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.widget.StoreCouponDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job #56: store coupons. A scanned item's store offers (the scan result opens them), and a store
 * coupon link (P:CouponStore) shows the coupon's code for the cashier, after a log-in when the
 * user is signed out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class StoreCouponTest {

    @Test
    public void aScannedItemShowsTheOffersOfItsStores() {
        SignIn.demo();
        Activity main = AppDriver.launch(MainActivity.class);
        ScannerStoreCouponActivity.start(main, "1001");
        Activity offers = AppDriver.follow(main, 3000);
        assertTrue(offers instanceof ScannerStoreCouponActivity);
        assertTrue(AppDriver.screenTexts(offers).toString(), Screens.shows(offers, "人民广场店"));
        assertTrue(AppDriver.screenTexts(offers).contains("满减 | 满100减20"));
        assertTrue(AppDriver.screenTexts(offers).contains("徐家汇店"));
    }

    @Test
    public void aCouponLinkShowsItsCodeOnceSignedIn() {
        Activity main = AppDriver.launch(MainActivity.class);
        AppDriver.pump(300);
        ProtocolHandleHelper.getInstance().openUrl(main, "lorrevo-protocol://CouponStore?uid=1001&coupon_code=SC2024001");
        // Signed out: the log-in screen comes first.
        Intent next = AppDriver.nextStarted(main);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        AppDriver.pump(300);
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof StoreCouponDialog));

        com.lorrevo.mobile.activity.login.LoginActivityTest.signIn("13800000001");
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof StoreCouponDialog, 5000));
        Dialog coupon = ShadowDialog.getLatestDialog();
        assertTrue(coupon.isShowing());
        assertEquals("SC2024001", ((TextView) coupon.findViewById(R.id.store_coupon_code)).getText().toString());
    }
}
