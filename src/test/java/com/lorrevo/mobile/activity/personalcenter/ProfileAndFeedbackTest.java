package com.lorrevo.mobile.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.fragment.home.PersonCenterFramentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class ProfileAndFeedbackTest {

    @Test
    public void renamesTheUserFromTheAvatar() {
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000002");
        main.findViewById(R.id.pc_user_image).performClick();
        Activity data = AppDriver.launch(AppDriver.nextStarted(main));
        assertTrue(data instanceof PersonalDataActivity);
        data.findViewById(R.id.personal_data_nickname_rl).performClick();
        Activity name = AppDriver.launch(AppDriver.nextStarted(data));
        ((EditText) name.findViewById(R.id.edt_persional_name)).setText("新昵称");
        name.findViewById(R.id.title_bar_right).performClick();
        assertTrue(AppDriver.waitUntil(name::isFinishing, 20000));

        Activity again = PersonCenterFramentTest.openPersonalCenter("13800000002");
        assertEquals("新昵称", PersonCenterFramentTest.text(again, R.id.pc_username));
    }

    @Test
    public void sendsFeedbackAndRefusesAnEmptyOne() {
        Activity main = PersonCenterFramentTest.openPersonalCenter("13800000001");
        main.findViewById(R.id.pc_proposal_feedback).performClick();
        Activity feedback = AppDriver.launch(AppDriver.nextStarted(main));
        feedback.findViewById(R.id.title_bar_right).performClick();
        AppDriver.pump(300);
        assertEquals(feedback.getString(R.string.proposal_feedback_ex_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.proposal_feedback_et)).setText("希望增加夜间配送");
        feedback.findViewById(R.id.title_bar_right).performClick();
        assertTrue(AppDriver.waitUntil(feedback::isFinishing, 20000));
        assertEquals(feedback.getString(R.string.proposal_feedback_suess), ShadowToast.getTextOfLatestToast());
    }
}
