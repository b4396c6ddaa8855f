/*
 * Opens the personal center for a signed-in phone number, taps the share entry and works the share
 * panel, a PopupWindow reached through Robolectric's latest-popup shadow. The panel is first
 * closed with its cancel mark, then opened twice more. The first time, the package the panel
 * checks for is not installed and the share_no_wx toast shows. The second time, that package is
 * installed in the shadow package manager, the share_success toast shows and the panel closes.
 */
package com.lorrevo.mobile.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.fragment.home.PersonCenterFramentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * "share the app" in the personal center opens the share panel; a platform there shares
 * through the share SDK and tells the user how it went.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ShareUtilsTest {

    @Test
    public void sharingTheAppToWechatTellsTheUserItWasShared() {
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000001");
        AppDriver.tap(main.findViewById(R.id.pc_share_lorrevo));
        PopupWindow panel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(panel.isShowing());
        // The panel's cancel mark closes it (after its fade-out).
        AppDriver.tap(panel.getContentView().findViewById(R.id.img_cancle));
        assertTrue(AppDriver.waitUntil(() -> !panel.isShowing(), 5000));

        // Without WeChat on the phone the panel says so.
        AppDriver.tap(main.findViewById(R.id.pc_share_lorrevo));
        // Each tap on the share entry shows a new panel, so the latest popup is fetched again
        // instead of reusing the one just closed.
        AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_wechat1));
        assertEquals(main.getString(R.string.share_no_wx), ShadowToast.getTextOfLatestToast());
        AppDriver.pump(300);

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a PackageInfo with only that package name in the shadow package manager is
        // enough for the share to go ahead.
        shadowOf(main.getPackageManager()).installPackage(wechat);
        AppDriver.tap(main.findViewById(R.id.pc_share_lorrevo));
        PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.tap(again.getContentView().findViewById(R.id.share_wechat1));
        // The pump lets the share finish and report back before the toast and the panel are
        // checked.
        AppDriver.pump(500);
        assertEquals(main.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isShowing());
    }
}
