/*
 * Opens the mall settings from the mine tab's setting entry, checks two of its entries, runs the
 * update check against the test backend and logs out through a confirmation dialog. The logout is
 * checked both in the user center's state and by MainActivity being started from settings.
 */
package com.lorbefen.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brilelia.lib.business.user.MKUserCenter;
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

/** The mall settings from the "mine" tab: its entries, the update check, logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class SettingActivityTest {

    @Test
    public void checksForUpdatesAndLogsOut() {
        Activity mall = MallSupport.openMine();
        AppDriver.tap(mall.findViewById(R.id.mine_setting));
        Intent next = AppDriver.nextStarted(mall);
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        Activity setting = AppDriver.launch(next);
        assertTrue(MallSupport.shows(setting, "意见反馈"));
        assertTrue(MallSupport.shows(setting, "我的消息"));

        // the server's version is this build's: nothing to update
        MallSupport.tapText(setting, "检查更新");
        // The toast only comes after the server answers, so it is awaited rather than read at
        // once.
        assertTrue(AppDriver.waitUntil(() -> "已经是最新版了".equals(ShadowToast.getTextOfLatestToast()), 10000));

        MallSupport.tapText(setting, "退出登录");
        // method_two is the button of the logout dialog that confirms; the login state is read
        // straight after the tap.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.method_two));
        assertFalse(MKUserCenter.isLogin());
        Intent home = AppDriver.nextStarted(setting);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
    }
}
