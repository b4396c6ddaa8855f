/*
 * Robolectric test that logs in from the start screen, opens 我的评价 in the personal center and
 * checks that two of the user's reviews are listed.
 */
package com.lorrevo.mobile.activity.comment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivityTest;
import com.lorrevo.mobile.fragment.home.PersonCenterFramentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The signed-in user's reviews, from the personal center the login opens (its 我的评价).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MyCommentListActivityTest {

    @Test
    public void listsTheUsersOwnReviews() {
        Activity center = PersonCenterFramentTest.loginFromTheStart(LoginActivityTest.home(), "13800000001");
        AppDriver.tap(center.findViewById(R.id.pc_my_evaluate));
        // The intent the tap started is launched to get the review list screen, whose class is
        // then checked.
        Activity comments = AppDriver.launch(AppDriver.nextStarted(center));
        assertTrue(comments instanceof MyCommentListActivity);
        // Only the first review is waited for; the second is then checked without waiting.
        assertTrue(AppDriver.screenTexts(comments).toString(),
                AppDriver.waitUntil(() -> AppDriver.screenTexts(comments).contains("味道清淡，敷完不黏"), 10000));
        // Rows wrap their content: the second review shows on the same screen.
        assertTrue(AppDriver.screenTexts(comments).toString(), AppDriver.screenTexts(comments).contains("洗得干净"));
    }
}
