package com.lorrevo.mobile.activity.beautylive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class BAListActivityTest {

    /** The advisers' list, and an adviser's page with their skills and the users' comments. */
    @Test
    public void tappingAnAdviserOpensTheirPageWithTheUsersComments() {
        Activity list = Live.openList();
        assertTrue(Live.shows(list, "资深美妆顾问"));
        Activity detail = Live.openDetail(list, "Lily");
        assertTrue(AppDriver.waitUntil(() -> Live.shows(detail, "推荐的面膜不错"), 20000));
        assertTrue(Live.shows(detail, "12次服务"));
        assertTrue(Live.shows(detail, "护肤"));
    }

    /** Asking for a video consultation needs a login: without one the login opens and nothing is asked. */
    @Test
    public void aVideoConsultationWithoutALoginOpensTheLogin() {
        Activity detail = Live.openDetail(Live.openList(), "Lily");
        AppDriver.tap(detail.findViewById(R.id.video_btn));
        assertEquals(LoginActivity.class.getName(), AppDriver.nextStarted(detail).getComponent().getClassName());
        assertTrue(detail.findViewById(R.id.video_btn).isEnabled());
    }
}
