package com.lorrevo.mobile.activity.groupbuy;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.order.SignIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job #60: inviting friends to a group, opened as the order list opens it for a group under way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class GroupBuyInviteActivityTest {

    @Test
    public void showsHowManyMoreTheGroupNeeds() {
        SignIn.demo();
        Activity main = AppDriver.launch(MainActivity.class);
        GroupBuyInviteActivity.launchFromGroup(main, "I1004", "G9001", 1);
        Activity invite = AppDriver.follow(main, 3000);
        assertTrue(AppDriver.screenTexts(invite).toString(),
                AppDriver.waitUntil(() -> AppDriver.screenTexts(invite).contains("还差2人，邀请好友参团"), 10000));
    }
}
