package com.lorrevo.mobile.activity.comment;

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
 * Job #53: the signed-in user's reviews, opened as the personal center opens them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MyCommentListActivityTest {

    @Test
    public void listsTheUsersOwnReviews() {
        SignIn.demo();
        Activity main = AppDriver.launch(MainActivity.class);
        MyCommentListActivity.start(main);
        Activity comments = AppDriver.follow(main, 3000);
        assertTrue(AppDriver.screenTexts(comments).toString(),
                AppDriver.waitUntil(() -> AppDriver.screenTexts(comments).contains("味道清淡，敷完不黏"), 10000));
    }
}
