/*
 * Tests put share texts on the clipboard before the home comes up, then inspect the dialogs
 * Robolectric recorded. The group test calls SignIn.demo and copies a group share text. It then
 * waits for a GroupBuyTipsDialog and checks its texts, the emptied clipboard and the absence of
 * the start picture. Last, it checks that the join button starts settlement with the group and SKU
 * ids. The unknown-code test expects HomePopupTest's start picture instead.
 */
package com.lorrevo.mobile.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.activity.settlement.SettlementActivity;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;
import com.lorrevo.mobile.utils.OperationDialogUtil;
import com.lorrevo.mobile.widget.GroupBuyTipsDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A share code ("口令") copied from a share text is redeemed when the home comes up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ShareCodeTest {

    @Before
    public void newProcess() {
        // The static flag survives from one test to the next in the same process. It is reset so
        // the start picture can show in every test.
        OperationDialogUtil.alertShown = false;
    }

    /** A copied group code offers the group, and joining it goes to the settlement of that group. */
    @Test
    public void aCopiedGroupCodeOffersTheGroupAndJoiningSettlesIt() {
        SignIn.demo();
        // The copy happens before launch, so the clipboard already holds the text when the home
        // reads it.
        copy("【拼团】一起拼玻尿酸精华液 c3900146 复制整段打开");
        Activity main = MainActivityTest.home();
        Dialog[] offer = new Dialog[1];
        // The lambda stores the dialog it finds in offer[0], so the test can use it after
        // waitUntil returns.
        assertTrue("group offered", AppDriver.waitUntil(() -> (offer[0] = shown(GroupBuyTipsDialog.class)) != null, 5000));
        List<String> texts = texts(offer[0].getWindow().getDecorView(), new ArrayList<>());
        // The failure message is the full text list, so a mismatch shows what the dialog did
        // display.
        assertTrue(texts.toString(), texts.contains("玻尿酸精华液") && texts.contains("就差你了，一起拼玻尿酸精华液"));
        // After the code is redeemed, the clipboard holds empty text rather than the share text.
        assertEquals("", clipboard().getPrimaryClip().getItemAt(0).coerceToText(main).toString());
        // The code was redeemed, so no start picture covers the offer.
        assertEquals(null, HomePopupTest.popup());

        AppDriver.tap(offer[0].findViewById(R.id.right_btn));
        Intent next = AppDriver.nextStarted(main);
        assertEquals(SettlementActivity.class.getName(), next.getComponent().getClassName());
        // The settlement item arrives as a Serializable extra and carries both the group id and
        // the SKU id.
        OrderItemBean item = (OrderItemBean) next.getSerializableExtra("settlement_product_item");
        assertEquals("G9001", item.getForm_group_uid());
        assertEquals("K4001", item.getSku_uid());
    }

    /** A code of the right form that the server doesn't know is no offer: the home shows its start picture instead. */
    @Test
    public void anUnknownCodeFallsBackToTheStartPicture() {
        copy("923141a1");
        MainActivityTest.home();
        assertNotNull(HomePopupTest.popup());
    }

    private static void copy(String text) {
        clipboard().setPrimaryClip(ClipData.newPlainText(null, text));
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * The method returns the first recorded dialog of the type that is still showing. It returns
     * null otherwise, which makes waitUntil keep polling.
     */
    private static Dialog shown(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    /**
     * Unlike StartActivityTest.texts, this collects every TextView's text, including hidden and
     * empty ones. Texts are gathered depth-first in child order.
     */
    private static List<String> texts(View view, List<String> into) {
        if (view instanceof TextView) {
            into.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }
}
