/*
 * Profile and feedback tests, each starting from the personal center of a signed-in seeded
 * account: renaming from the avatar, changing the sex twice, setting the birthday after the screen
 * is recreated, and sending feedback. Edits go through PersonalDataActivity, opened from the
 * avatar. Results are polled with waitUntil for up to 20 s instead of read at once. pickSex is the
 * shared step that opens the sex popup and taps one of its choices.
 */
package com.lorrevo.mobile.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.fragment.home.PersonCenterFramentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ProfileAndFeedbackTest {

    @Test
    public void renamesTheUserFromTheAvatar() {
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000002");
        // The avatar opens PersonalDataActivity, which holds the nickname, sex and birthday rows
        // the tests below use.
        AppDriver.tap(main.findViewById(R.id.pc_user_image));
        Activity data = AppDriver.launch(AppDriver.nextStarted(main));
        assertTrue(data instanceof PersonalDataActivity);
        AppDriver.tap(data.findViewById(R.id.personal_data_nickname_rl));
        Activity name = AppDriver.launch(AppDriver.nextStarted(data));
        AppDriver.type(name.findViewById(R.id.edt_persional_name), "新昵称");
        AppDriver.tap(name.findViewById(R.id.title_bar_right));
        // The title bar's right button saves. The name screen finishing comes first, and then the
        // personal center, still alive underneath, must show the new name.
        assertTrue(AppDriver.waitUntil(name::isFinishing, 20000));

        // The personal center under it shows the new name.
        assertTrue(AppDriver.waitUntil(() -> "新昵称".equals(PersonCenterFramentTest.text(main, R.id.pc_username)), 20000));
    }

    /** Female, then male again: the row follows each choice. */
    @Test
    public void changesTheSexTwice() {
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000002");
        AppDriver.tap(main.findViewById(R.id.pc_user_image));
        Activity data = AppDriver.launch(AppDriver.nextStarted(main));
        pickSex(data, R.id.item_popupwindows_sex_min);
        // The gender text is polled because it changes only once the choice has been applied. As
        // the asserts show, the "min" choice gives "女" and the "max" choice gives "男".
        assertTrue(AppDriver.waitUntil(() -> "女".equals(PersonCenterFramentTest.text(data, R.id.personal_data_gender_tv)), 20000));
        pickSex(data, R.id.item_popupwindows_sex_max);
        assertTrue(AppDriver.waitUntil(() -> "男".equals(PersonCenterFramentTest.text(data, R.id.personal_data_gender_tv)), 20000));
    }

    /**
     * The birthday dialog open while the screen is recreated (a configuration change such as
     * night mode): the day picked in the recreated dialog is still sent and shown.
     */
    @Test
    public void setsTheBirthdayPickedAfterTheScreenWasRecreated() {
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000002");
        AppDriver.tap(main.findViewById(R.id.pc_user_image));
        Activity data = AppDriver.launch(AppDriver.nextStarted(main));
        AppDriver.tap(data.findViewById(R.id.personal_data_birthday_rl));
        // Relaunched as the system does on a configuration change. Robolectric's relaunch wants the
        // new window drawn at once: the frame due is run, then frames come without the clock meanwhile.
        ShadowChoreographer.setPaused(false);
        try {
            // Runs the frame already due before the relaunch, and the later pump lets the
            // recreated window and its dialog be drawn.
            AppDriver.pump(100);
            data.recreate();
            AppDriver.pump(300);
        } finally {
            ShadowChoreographer.setPaused(true);
        }
        // The latest dialog belongs to the recreated screen, not the one opened before the
        // relaunch. Its owner is checked to be a new PersonalDataActivity instance.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The recreated screen: the one the recreated dialog belongs to.
        Activity recreated = picker.getOwnerActivity();
        assertTrue(recreated instanceof PersonalDataActivity && recreated != data);
        // DatePicker months count from zero, so 4 is May, and the expected text is "1990-05-01".
        picker.updateDate(1990, 4, 1);
        AppDriver.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        // The birthday is expected on the recreated instance, the one the picked date's dialog
        // belongs to.
        assertTrue(AppDriver.waitUntil(() -> "1990-05-01".equals(PersonCenterFramentTest.text(recreated, R.id.personal_data_birthday)), 20000));
    }

    /** The sex row, then this choice in its popup. */
    private static void pickSex(Activity data, int choice) {
        AppDriver.tap(data.findViewById(R.id.personal_data_sex_rl));
        // The pump lets the popup appear before it is looked up. The popup is a separate window,
        // found as the application's latest popup rather than in the activity's views.
        AppDriver.pump(300);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppDriver.tap(popup.findViewById(choice));
    }

    @Test
    public void sendsFeedbackAndRefusesAnEmptyOne() {
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000001");
        AppDriver.tap(main.findViewById(R.id.pc_proposal_feedback));
        Activity feedback = AppDriver.launch(AppDriver.nextStarted(main));
        // Sending with the text empty shows the empty-feedback toast and leaves the screen open.
        AppDriver.tap(feedback.findViewById(R.id.title_bar_right));
        AppDriver.pump(300);
        assertEquals(feedback.getString(R.string.proposal_feedback_ex_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        AppDriver.type(feedback.findViewById(R.id.proposal_feedback_et), "希望增加夜间配送");
        AppDriver.tap(feedback.findViewById(R.id.title_bar_right));
        // With text entered, sending finishes the screen and the latest toast is the success
        // message.
        assertTrue(AppDriver.waitUntil(feedback::isFinishing, 20000));
        assertEquals(feedback.getString(R.string.proposal_feedback_suess), ShadowToast.getTextOfLatestToast());
    }
}
