/*
 * Robolectric tests of store coupons. One test drives the home scanner with a typed barcode, then
 * follows the scanned product's other-stores link to the offers screen and checks which stores and
 * offers it lists. For that test a stub location is set through a system property, which is
 * cleared afterwards in a finally block. The other test opens a coupon protocol link through
 * SchemaHandleActivity while signed out. It drains the started intents until the login screen
 * appears, signs in, then waits for the coupon dialog to show the link's coupon code.
 */
package com.lorrevo.mobile.activity.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.SchemaHandleActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.order.Screens;
import com.lorrevo.mobile.widget.StoreCouponDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Store coupons. A scanned item's store offers (the scan result opens them), and a store
 * coupon link (P:CouponStore) shows the coupon's code for the cashier, after a log-in when the
 * user is signed out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class StoreCouponTest {

    /** From the home's scanner: the scanned product's "other stores" link lists each store's offers. */
    @Test
    public void aScannedItemShowsTheOffersOfItsStores() {
        // The stores offered depend on this stub location; it is a global system property, so it
        // must be cleared afterwards.
        System.setProperty("stubs.location", "31.2310,121.4740,上海市");
        try {
            Activity capture = Screens.open(Screens.home(), R.id.sweep_iv);
            AppDriver.pump(300);
            AppDriver.tap(capture.findViewById(R.id.capture_input_btn));
            // The manual-input dialog lives in its own window, so its field is looked up across
            // windows rather than in the capture activity.
            AppDriver.type((EditText) Screens.inWindows(R.id.dialog_input), "6901234567892");
            AppDriver.tap(Screens.inWindows(R.id.dialog_ok_btn));
            // follow waits up to 5000 ms for the screen started from capture and launches it.
            Activity product = AppDriver.follow(capture, 5000);
            Screens.tap(product, R.id.commodity_details_coupon_other, null);
            Activity offers = AppDriver.follow(product, 3000);
            assertTrue(offers instanceof ScannerStoreCouponActivity);
            // The screen texts are passed as the failure message so a failed run shows what was
            // listed.
            assertTrue(AppDriver.screenTexts(offers).toString(), Screens.shows(offers, "人民广场店"));
            assertTrue(AppDriver.screenTexts(offers).contains("满减 | 满100减20"));
            assertTrue(AppDriver.screenTexts(offers).contains("徐家汇店"));
        } finally {
            // Cleared even when an assertion fails, so later tests do not see the stub location.
            System.clearProperty("stubs.location");
        }
    }

    @Test
    public void aCouponLinkShowsItsCodeOnceSignedIn() {
        // The link opened as the system opens it, signed out: the log-in screen comes first.
        Activity link = AppDriver.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("lorrevo-protocol://CouponStore?uid=1001&coupon_code=SC2024001"))
                .setClass(RuntimeEnvironment.getApplication(), SchemaHandleActivity.class));
        // The link screen may start other intents before the login one; this loop discards them
        // until LoginActivity's intent turns up or none remain.
        Intent next;
        do {
            next = AppDriver.nextStarted(link);
        } while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName()));
        // A null here means the loop ran out of intents without the login screen being started.
        assertTrue(next != null);
        AppDriver.pump(300);
        // Before sign-in the coupon dialog must not show yet.
        assertTrue(!(ShadowDialog.getLatestDialog() instanceof StoreCouponDialog));

        com.lorrevo.mobile.activity.login.LoginActivityTest.signIn("13800000001");
        // After sign-in the dialog is expected to appear on its own, within 5000 ms.
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof StoreCouponDialog, 5000));
        Dialog coupon = ShadowDialog.getLatestDialog();
        assertTrue(coupon.isShowing());
        // The code shown must equal the coupon_code parameter of the link.
        assertEquals("SC2024001", ((TextView) coupon.findViewById(R.id.store_coupon_code)).getText().toString());
    }
}
