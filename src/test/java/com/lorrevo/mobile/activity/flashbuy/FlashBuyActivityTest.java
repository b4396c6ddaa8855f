package com.lorrevo.mobile.activity.flashbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.AddressSettingActivity;
import com.lorrevo.mobile.activity.order.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The flash-sale page, opened by its link; on the first visit the guide steps through its
 * pictures, then the user gives an address and sees the two sales of the store that serves it;
 * an address no store serves shows that the page has none there.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class FlashBuyActivityTest {

    @Test
    public void anAddressInAServedCityShowsItsStoresSalesAnotherNone() {
        Activity flash = Screens.link("lorrevo-protocol://flashBuy?uid=flash_buy");
        assertEquals(FlashBuyActivity.class, flash.getClass());
        // The guide: "next" twice, then "I see" closes it.
        View next = Screens.inWindows(R.id.btn_next);
        AppDriver.tap(next);
        AppDriver.tap(next);
        assertEquals(flash.getString(R.string.i_see), ((android.widget.TextView) next).getText().toString());
        AppDriver.tap(next);
        AppDriver.pump(300);
        assertFalse(next.isShown());

        // Without an address the address screen opens by itself; the street is forgotten first.
        giveAddress(flash, "上海市", "");
        giveAddress(flash, "上海市", "浦东新区世纪大道100号");
        assertTrue(AppDriver.screenTexts(flash).toString(), Screens.shows(flash, "氨基酸洁面乳"));
        assertTrue(AppDriver.screenTexts(flash).contains("限时抢购 剩20件"));
        assertTrue(AppDriver.screenTexts(flash).toString(), Screens.shows(flash, "蚕丝眼罩"));
        assertTrue(AppDriver.screenTexts(flash).contains("限时抢购 剩30件"));
        // The sale of another store, and one whose window has not opened, stay out.
        assertFalse(AppDriver.screenTexts(flash).toString().contains("进口维生素C片"));

        // The user moves to an address no store serves.
        AppDriver.tap(flash.findViewById(R.id.location_ll));
        giveAddress(flash, "杭州市", "西湖区文三路1号");
        assertEquals(View.VISIBLE, flash.findViewById(R.id.not_support_ll).getVisibility());
        assertEquals(View.GONE, flash.findViewById(R.id.content_rv).getVisibility());
        assertTrue(AppDriver.screenTexts(flash).contains("西湖区文三路1号"));
    }

    /**
     * Types this address on the address screen the page opened and confirms it; an empty field is
     * refused there, otherwise the screen hands its answer back.
     */
    private static void giveAddress(Activity flash, String city, String street) {
        ShadowActivity.IntentForResult request = shadowOf(flash).peekNextStartedActivityForResult();
        assertEquals(AddressSettingActivity.class.getName(), request.intent.getComponent().getClassName());
        Activity address = AppDriver.launch(request.intent);
        AppDriver.type(address.findViewById(R.id.address_setting_city_et), city);
        AppDriver.type(address.findViewById(R.id.address_setting_address_et), street);
        AppDriver.tap(address.findViewById(R.id.address_setting_confirm_btn));
        if (street.isEmpty()) {
            assertEquals(address.getString(R.string.address_setting_empty_tips), ShadowToast.getTextOfLatestToast());
            assertFalse(address.isFinishing());
            return;
        }
        assertTrue(AppDriver.waitUntil(address::isFinishing, 10000));
        shadowOf(flash).getNextStartedActivityForResult();
        shadowOf(flash).receiveResult(request.intent, shadowOf(address).getResultCode(), shadowOf(address).getResultIntent());
        AppDriver.pump(300);
    }
}
