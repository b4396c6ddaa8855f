package com.lorrevo.mobile.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.login.LoginActivityTest;
import com.lorrevo.mobile.activity.personalcenter.MySettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class PersonCenterFramentTest {

    @Test
    public void showsTheSignedInUsersNameAndCountsAndOpensItsRows() {
        Activity main = openPersonalCenter("13800000001");
        assertEquals("演示用户", text(main, R.id.pc_username));
        assertEquals("1", text(main, R.id.order_pending_payment_num));
        assertEquals("3", text(main, R.id.shopping_cart_num));
        assertEquals("2", text(main, R.id.pc_information_num));
        // The rows answer through the numbers the fragment's @OnClick names.
        main.findViewById(R.id.pc_setting_lorrevo).performClick();
        Intent next = AppDriver.nextStarted(main);
        assertNotNull(next);
        assertEquals(MySettingActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Signs in, starts the main screen and taps the bottom tab "我的" (the personal center). */
    public static Activity openPersonalCenter(String mobile) {
        LoginActivityTest.signIn(mobile);
        Activity main = AppDriver.launch(MainActivity.class);
        AppDriver.pump(1000);
        View tab = find(main.getWindow().getDecorView(), "我的");
        while (!tab.isClickable()) {
            tab = (View) tab.getParent();
        }
        tab.performClick();
        assertTrue(AppDriver.waitUntil(() -> {
            View name = main.findViewById(R.id.pc_username);
            return name != null && name.isShown() && ((TextView) name).getText().length() > 0;
        }, 20000));
        AppDriver.pump(500);
        return main;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View find(View view, String text) {
        return AppDriver.find(view, text::equals);
    }
}
