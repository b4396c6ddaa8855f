/*
 * Tests of the membership-card activation form reached from the personal center's card list.
 * openActivation logs in through PersonCenterFramentTest, opens the card list, waits for the
 * activate entry and opens the form. It passes the list back through a one-element array, so a
 * test can check the list after the form acts. fill completes every field through the widgets a
 * user would touch and then submits. The tests check three things: a complete form leads to the
 * activation toast and hides the list's entry; a missing sex or birthday is asked for in that
 * order without leaving the form; and unbinding another account's card shows the no-card layout.
 */
package com.lorrevo.mobile.activity.binding.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.fragment.home.PersonCenterFramentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MembershipCardActivationTest {

    /**
     * The method returns the activation screen, so the card list travels back through list[0];
     * callers pass a new Activity[1].
     */
    private static Activity openActivation(Activity[] list) {
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000001");
        AppDriver.tap(main.findViewById(R.id.pc_membership_card));
        Activity cards = AppDriver.launch(AppDriver.nextStarted(main));
        list[0] = cards;
        View activate = cards.findViewById(R.id.binding_membership_activation_rl);
        // The activate entry only becomes visible once the card list has loaded, so this waits up
        // to 20000 ms before tapping it.
        assertTrue(AppDriver.waitUntil(() -> activate.getVisibility() == View.VISIBLE, 20000));
        AppDriver.tap(activate);
        return AppDriver.launch(AppDriver.nextStarted(cards));
    }

    /** Name and phone typed, sex from its popup, birthday from the date picker, the rules agreed to. */
    private static void fill(Activity a, String phone) {
        AppDriver.type(a.findViewById(R.id.binding_membership_name_tv), "张三");
        AppDriver.type(a.findViewById(R.id.binding_membership_phone_tv), phone);
        AppDriver.tap(a.findViewById(R.id.binding_membership_sex_tv));
        // The sex choice is a popup window, not a dialog, so it is found as the application's
        // latest popup and its item is tapped there.
        AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_sex_max));
        AppDriver.tap(a.findViewById(R.id.binding_membership_birthday_tv));
        // Tapping the birthday field shows a DatePickerDialog, taken as the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at zero: month 4 is May, so the field reads "1990-05-01", as the
        // next assertion checks.
        picker.updateDate(1990, 4, 1);
        AppDriver.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("1990-05-01", ((TextView) a.findViewById(R.id.binding_membership_birthday_tv)).getText().toString());
        // The rules checkbox is ticked before the activate button is tapped; the form is submitted
        // last.
        AppDriver.tap(a.findViewById(R.id.binding_membership_rule_cb));
        AppDriver.tap(a.findViewById(R.id.binding_membership_act_btn));
    }

    /**
     * Uses account 13800000001 with the same number typed as the phone, and expects that account
     * to still show the activate entry.
     */
    @Test
    public void activatingTheCardHidesTheActivateEntry() {
        Activity[] list = new Activity[1];
        Activity activation = openActivation(list);
        fill(activation, "13800000001");
        // The expected toast text is read from resources once, then compared on each poll.
        String done = activation.getString(R.string.binding_membership_ac_toast);
        assertTrue(AppDriver.waitUntil(() -> done.equals(ShadowToast.getTextOfLatestToast()), 20000));
        // list[0] is the card list that launched the form; its activate entry must turn GONE after
        // activation.
        View activate = list[0].findViewById(R.id.binding_membership_activation_rl);
        assertTrue(AppDriver.waitUntil(() -> activate.getVisibility() == View.GONE, 20000));
    }

    /** Sex and birthday show as hints only: left unchosen, the screen asks for them and sends nothing. */
    @Test
    public void anUnchosenSexOrBirthdayIsAskedFor() {
        Activity[] list = new Activity[1];
        Activity activation = openActivation(list);
        AppDriver.type(activation.findViewById(R.id.binding_membership_name_tv), "张三");
        AppDriver.type(activation.findViewById(R.id.binding_membership_phone_tv), "13800000001");
        // With name and phone filled but sex and birthday unchosen, the first tap must ask for the
        // sex.
        AppDriver.tap(activation.findViewById(R.id.binding_membership_act_btn));
        assertEquals(activation.getString(R.string.binding_membership_sex_taost), ShadowToast.getTextOfLatestToast());
        AppDriver.tap(activation.findViewById(R.id.binding_membership_sex_tv));
        AppDriver.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_sex_max));
        // With the sex now chosen, the same button must ask for the birthday, so the form checks
        // sex before birthday.
        AppDriver.tap(activation.findViewById(R.id.binding_membership_act_btn));
        assertEquals(activation.getString(R.string.binding_membership_bit_taost), ShadowToast.getTextOfLatestToast());
        // Pumps 500 ms so that any finish or reload would have happened. The form must still be
        // open and the list's activate entry still visible.
        AppDriver.pump(500);
        assertFalse(activation.isFinishing());
        assertEquals(View.VISIBLE, list[0].findViewById(R.id.binding_membership_activation_rl).getVisibility());
    }

    @Test
    public void unbindingTheCardLeavesTheUserWithoutCards() {
        // Account 13800000002 already has a common card; the first test's account is expected to
        // show the activate entry instead.
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000002");
        AppDriver.tap(main.findViewById(R.id.pc_membership_card));
        Activity cards = AppDriver.launch(AppDriver.nextStarted(main));
        View card = cards.findViewById(R.id.binding_membership_common_rl);
        assertTrue(AppDriver.waitUntil(() -> card.getVisibility() == View.VISIBLE, 20000));
        AppDriver.tap(card);
        Activity detail = AppDriver.launch(AppDriver.nextStarted(cards));
        AppDriver.tap(detail.findViewById(R.id.binding_bdc_result_unbound));
        // Unbinding asks for confirmation in an AlertDialog; its positive button confirms.
        AppDriver.tap(((android.app.AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(AppDriver.waitUntil(detail::isFinishing, 20000));
        // The no-card layout must become visible on the list once the detail screen has finished.
        View none = cards.findViewById(R.id.bingding_membership_not_rl);
        assertTrue(AppDriver.waitUntil(() -> none.getVisibility() == View.VISIBLE, 20000));
    }
}
