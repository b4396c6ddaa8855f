/*
 * Drives the password login screen under Robolectric, each test reaching it from the app's start
 * through LoginActivityTest's home and openLogin, then through the login screen's password link.
 * The tests cover a correct password, a wrong one, a password reset by SMS code followed by a
 * sign-in, and a reset code refused for an unregistered number. signInWithPassword lets other
 * tests sign in from a directly launched login screen. submit only types and taps, so each caller
 * then waits for the screen to finish or for a toast.
 */
package com.lorrevo.mobile.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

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

/**
 * Runs in-process with the app's LocalApplication, so toasts and started intents can be read
 * through Robolectric's shadows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class PasswordLoginActivityTest {

    @Test
    public void logsInWithThePasswordFromTheLoginScreensLinkAndLandsOnThePersonalCenter() {
        Activity screen = openPasswordLogin(LoginActivityTest.openLogin(LoginActivityTest.home()));
        submit(screen, "13800000001", "123456");
        // submit does not wait, so the test waits here, up to 20 seconds, for the password screen
        // to close.
        assertTrue(AppDriver.waitUntil(screen::isFinishing, 20000));
        // A non-empty access token is how these tests tell that a user is signed in.
        assertTrue(MKUserCenter.getAccessToken().length() > 0);
        // Launches the activity the password screen started as it closed, and waits until that
        // screen shows a user name.
        Activity center = LoginActivityTest.personalCenter(screen);
        assertEquals("演示用户", ((TextView) center.findViewById(R.id.pc_username)).getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefused() {
        Activity screen = openPasswordLogin(LoginActivityTest.openLogin(LoginActivityTest.home()));
        submit(screen, "13800000001", "654321");
        // Waits for any toast, then checks its exact text on the next line.
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.getLatestToast() != null, 20000));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // An empty access token means the refused password left nobody signed in.
        assertEquals("", MKUserCenter.getAccessToken());
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCodeAndThenSignsIn() {
        Activity screen = openPasswordLogin(LoginActivityTest.openLogin(LoginActivityTest.home()));
        AppDriver.tap(screen.findViewById(R.id.tv_forget_password));
        // The forgotten-password link starts a new activity; the test launches the intent the
        // password screen recorded.
        Activity forget = AppDriver.launch(AppDriver.nextStarted(screen));
        assertTrue(forget instanceof ForgetPasswordActivity);
        AppDriver.type(forget.findViewById(R.id.edt_forget_phone), "13800000002");
        // sendCode notes the number's last code before the tap and waits for a different one, so
        // the code typed next belongs to this request.
        LoginActivityTest.sendCode("13800000002", () -> AppDriver.tap(forget.findViewById(R.id.tv_forget_code)));
        AppDriver.type(forget.findViewById(R.id.edt_forget_code), Backend.lastSmsCode("13800000002"));
        AppDriver.type(forget.findViewById(R.id.edt_forget_password), "newpass88");
        AppDriver.tap(forget.findViewById(R.id.but_login_forget));
        // When the reset screen closes, the password screen is still open, which is why the same
        // screen object is reused for the sign-in below.
        assertTrue(AppDriver.waitUntil(forget::isFinishing, 20000));

        // Back on the password login, the new password signs in.
        submit(screen, "13800000002", "newpass88");
        assertTrue(AppDriver.waitUntil(screen::isFinishing, 20000));
        assertTrue(MKUserCenter.getAccessToken().length() > 0);
    }

    /** A code asked for an unregistered number is refused; the user corrects it and asks again. */
    @Test
    public void aCodeRefusedForAnUnregisteredNumberCanBeAskedAgain() {
        Activity screen = openPasswordLogin(LoginActivityTest.openLogin(LoginActivityTest.home()));
        AppDriver.tap(screen.findViewById(R.id.tv_forget_password));
        Activity forget = AppDriver.launch(AppDriver.nextStarted(screen));
        // Not sendCode: no new code is expected for this number, so the test waits for the refusal
        // toast instead.
        AppDriver.type(forget.findViewById(R.id.edt_forget_phone), "13900000009");
        AppDriver.tap(forget.findViewById(R.id.tv_forget_code));
        assertTrue(AppDriver.waitUntil(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()), 20000));

        // After the refusal, the same screen must still send; sendCode fails the test if no new
        // code for the corrected number arrives within 20 seconds.
        AppDriver.type(forget.findViewById(R.id.edt_forget_phone), "13800000002");
        LoginActivityTest.sendCode("13800000002", () -> AppDriver.tap(forget.findViewById(R.id.tv_forget_code)));
    }

    /** Signs in on the password login screen the login screen links; true when it closed signed in. */
    public static boolean signInWithPassword(String mobile, String password) {
        // Starts from a directly launched LoginActivity rather than the app's home, then follows
        // its password link.
        Activity login = AppDriver.launch(LoginActivity.class);
        AppDriver.pump(300);
        Activity screen = openPasswordLogin(login);
        submit(screen, mobile, password);
        // Both conditions are needed: if the screen does not close within 20 seconds, the method
        // returns false without checking the token.
        return AppDriver.waitUntil(screen::isFinishing, 20000) && MKUserCenter.getAccessToken().length() > 0;
    }

    /** The login screen's "password login" link. */
    static Activity openPasswordLogin(Activity login) {
        // Tapping the link starts the password screen; the test launches the intent it recorded
        // and pumps the looper so the new screen settles.
        AppDriver.tap(login.findViewById(R.id.password_login));
        Activity screen = AppDriver.launch(AppDriver.nextStarted(login));
        AppDriver.pump(300);
        return screen;
    }

    /**
     * Types phone and password and taps login; no waiting here, so callers decide whether to
     * expect a close or a toast.
     */
    static void submit(Activity screen, String mobile, String password) {
        AppDriver.type(screen.findViewById(R.id.edt_login_phone), mobile);
        AppDriver.type(screen.findViewById(R.id.edt_login_password), password);
        AppDriver.tap(screen.findViewById(R.id.but_message_login));
    }
}
