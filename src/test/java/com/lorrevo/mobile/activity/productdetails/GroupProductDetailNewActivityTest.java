package com.lorrevo.mobile.activity.productdetails;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job #59: a group item's detail, opened by its protocol link (P:groupDetail), with the group
 * price and size of its offer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class GroupProductDetailNewActivityTest {

    @Test
    public void showsTheGroupPriceAndSize() {
        SignIn.demo();
        Activity main = AppDriver.launch(MainActivity.class);
        ProtocolHandleHelper.getInstance().openUrl(main, "lorrevo-protocol://groupDetail?uid=I1004");
        Activity detail = AppDriver.follow(main, 3000);
        assertTrue(detail instanceof GroupProductDetailNewActivity);
        assertTrue(AppDriver.screenTexts(detail).toString(),
                AppDriver.waitUntil(() -> AppDriver.screenTexts(detail).contains("¥199.00 3人团"), 10000));
    }
}
