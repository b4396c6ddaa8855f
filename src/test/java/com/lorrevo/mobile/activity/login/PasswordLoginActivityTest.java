package com.lorrevo.mobile.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class PasswordLoginActivityTest {

    @Test
    public void logsInWithThePasswordFromTheLoginScreensLink() {
        Activity screen = openPasswordLogin();
        submit(screen, "13800000001", "123456");
        assertTrue(AppDriver.waitUntil(screen::isFinishing, 20000));
        assertTrue(MKUserCenter.getAccessToken().length() > 0);
    }

    @Test
    public void aWrongPasswordIsRefused() {
        Activity screen = openPasswordLogin();
        submit(screen, "13800000001", "654321");
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.getLatestToast() != null, 20000));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("", MKUserCenter.getAccessToken());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndThenSignsIn() {
        Activity screen = openPasswordLogin();
        screen.findViewById(R.id.tv_forget_password).performClick();
        Activity forget = AppDriver.launch(AppDriver.nextStarted(screen));
        assertTrue(forget instanceof ForgetPasswordActivity);
        ((EditText) forget.findViewById(R.id.edt_forget_phone)).setText("13800000002");
        LoginActivityTest.sendCode("13800000002", () -> forget.findViewById(R.id.tv_forget_code).performClick());
        ((EditText) forget.findViewById(R.id.edt_forget_code)).setText(Backend.lastSmsCode("13800000002"));
        ((EditText) forget.findViewById(R.id.edt_forget_password)).setText("newpass88");
        forget.findViewById(R.id.but_login_forget).performClick();
        assertTrue(AppDriver.waitUntil(forget::isFinishing, 20000));

        assertTrue(signInWithPassword("13800000002", "newpass88"));
    }

    /** Signs in on the password login screen; true when it closed signed in. */
    public static boolean signInWithPassword(String mobile, String password) {
        Activity screen = openPasswordLogin();
        submit(screen, mobile, password);
        return AppDriver.waitUntil(screen::isFinishing, 20000) && MKUserCenter.getAccessToken().length() > 0;
    }

    /** The login screen the app opens, then its "password login" link. */
    static Activity openPasswordLogin() {
        Activity login = AppDriver.launch(LoginActivity.class);
        login.findViewById(R.id.password_login).performClick();
        Activity screen = AppDriver.launch(AppDriver.nextStarted(login));
        AppDriver.pump(300);
        return screen;
    }

    static void submit(Activity screen, String mobile, String password) {
        ((EditText) screen.findViewById(R.id.edt_login_phone)).setText(mobile);
        ((EditText) screen.findViewById(R.id.edt_login_password)).setText(password);
        screen.findViewById(R.id.but_message_login).performClick();
    }
}
