package com.lorrevo.mobile.activity.flashbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.AddressSettingActivity;
import com.lorrevo.mobile.activity.FlashGuideDialog;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job #61: the flash-sale page, opened by its protocol link; on the first visit the guide shows,
 * then the user gives an address and sees the sales of the store that serves it; an address no
 * store serves shows that the page has none there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class FlashBuyActivityTest {

    @Test
    public void anAddressInAServedCityShowsItsStoresSalesAnotherNone() {
        SignIn.demo();
        Activity main = AppDriver.launch(MainActivity.class);
        ProtocolHandleHelper.getInstance().openUrl(main, "lorrevo-protocol://flashBuy?uid=flash_buy");
        Activity flash = AppDriver.follow(main, 3000);
        assertTrue(AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof FlashGuideDialog, 5000));
        ShadowDialog.getLatestDialog().dismiss();
        AppDriver.pump(300);
        // Without an address the address screen opens by itself.
        giveAddress(flash, "上海市", "浦东新区世纪大道100号");
        assertTrue(AppDriver.screenTexts(flash).toString(),
                AppDriver.waitUntil(() -> AppDriver.screenTexts(flash).toString().contains("氨基酸洁面乳"), 10000));
        assertTrue(AppDriver.screenTexts(flash).contains("限时抢购 剩20件"));
        // The sale of another store, and one whose window has not opened, stay out.
        assertFalse(AppDriver.screenTexts(flash).toString().contains("进口维生素C片"));

        // The user moves to an address no store serves.
        flash.findViewById(R.id.location_ll).performClick();
        giveAddress(flash, "杭州市", "西湖区文三路1号");
        assertEquals(View.VISIBLE, flash.findViewById(R.id.not_support_ll).getVisibility());
        assertEquals(View.GONE, flash.findViewById(R.id.content_rv).getVisibility());
        assertTrue(AppDriver.screenTexts(flash).contains("西湖区文三路1号"));
    }

    /** Gives this address on the address screen the page opened, and hands its answer back. */
    private static void giveAddress(Activity flash, String city, String street) {
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(flash).getNextStartedActivityForResult();
        } while (!AddressSettingActivity.class.getName().equals(request.intent.getComponent().getClassName()));
        Activity address = AppDriver.launch(request.intent);
        ((EditText) address.findViewById(R.id.address_setting_city_et)).setText(city);
        ((EditText) address.findViewById(R.id.address_setting_address_et)).setText(street);
        address.findViewById(R.id.address_setting_confirm_btn).performClick();
        assertTrue(AppDriver.waitUntil(address::isFinishing, 10000));
        shadowOf(flash).receiveResult(request.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        AppDriver.pump(300);
    }
}
