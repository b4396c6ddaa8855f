package com.lorrevo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.utils.OperationDialogUtil;
import com.lorrevo.mobile.widget.HomeOperationDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The operation picture the server names for the start shows over the home once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class HomePopupTest {

    @Before
    public void newProcess() {
        // The "shown" mark lives as long as the process; each test is a fresh start of the app.
        OperationDialogUtil.alertShown = false;
    }

    /** A first start shows the new-customer picture; tapping it opens the item it links to. */
    @Test
    public void theFirstStartShowsTheNewCustomerPictureWhichOpensItsItem() {
        Activity main = MainActivityTest.home();
        Dialog popup = popup();
        assertNotNull("pop-up shown", popup);
        assertFalse(MKStorage.getBooleanValue("is_new_customer", true));
        AppDriver.tap(popup.findViewById(R.id.home_operation_image));
        assertFalse(popup.isShowing());
        Intent next = AppDriver.nextStarted(main);
        assertEquals(ProductDetailNewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("I1001", next.getStringExtra("product_id_key"));
    }

    /** Once the first-start picture was had, a start shows the start alert and its own link. */
    @Test
    public void aLaterStartShowsTheStartAlertWithItsOwnLink() {
        MKStorage.setBooleanValue("is_new_customer", false);
        Activity main = MainActivityTest.home();
        Dialog popup = popup();
        assertNotNull("pop-up shown", popup);
        AppDriver.tap(popup.findViewById(R.id.home_operation_image));
        assertEquals("I1004", AppDriver.nextStarted(main).getStringExtra("product_id_key"));
    }

    static Dialog popup() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof HomeOperationDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }
}
