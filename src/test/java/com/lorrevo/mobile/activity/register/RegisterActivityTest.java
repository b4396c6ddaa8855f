/*
 * Robolectric tests of registration, reached either from the logged-out landing page behind the
 * footer's 我的 or from the login screen's register link. Each step taps a control, reads the intent
 * the tap started and launches it as the next screen. The shared fill helper types the phone,
 * sends the code, reads that code back from the test backend and types a password. The tests
 * differ in whether the agreement box is ticked before submitting: with it, the screen finishes
 * and an access token exists; without it, a toast appears and the token stays empty.
 */
package com.lorrevo.mobile.activity.register;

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
import com.lorrevo.mobile.activity.NotLoggedActivity;
import com.lorrevo.mobile.activity.login.LoginActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Register from the app's start (我的 → the logged-out landing's 注册, or the login's). */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class RegisterActivityTest {

    @Test
    public void registersANewPhoneFromTheLandingAndLandsOnThePersonalCenter() {
        Activity main = LoginActivityTest.home();
        // shown finds the view inside the footer that carries the text 我的, so the tap follows the
        // label, not a position.
        AppDriver.tap(AppDriver.shown(main.findViewById(R.id.lv_foot), "我的"));
        Activity landing = AppDriver.launch(AppDriver.nextStarted(main));
        assertTrue(landing instanceof NotLoggedActivity);
        AppDriver.tap(landing.findViewById(R.id.not_logged_register));
        Activity register = AppDriver.launch(AppDriver.nextStarted(landing));
        assertTrue(register instanceof RegisterActivity);
        fill(register, "13912345678");
        // Ticking the agreement is what lets the submit go through; the second test leaves this
        // step out on purpose.
        AppDriver.tap(register.findViewById(R.id.cb_agree));
        AppDriver.tap(register.findViewById(R.id.but_login_register));
        // Registration counts as done when the register screen finishes, allowing up to 20000 ms
        // for the backend round trip.
        assertTrue(AppDriver.waitUntil(register::isFinishing, 20000));
        assertTrue(MKUserCenter.getAccessToken().length() > 0);
        Activity center = LoginActivityTest.personalCenter(register);
        assertTrue(((TextView) center.findViewById(R.id.pc_username)).getText().length() > 0);
    }

    @Test
    public void withoutTheAgreementNothingIsSent() {
        Activity login = LoginActivityTest.openLogin(LoginActivityTest.home());
        AppDriver.tap(login.findViewById(R.id.ll_login_register));
        Activity register = AppDriver.launch(AppDriver.nextStarted(login));
        // pump lets queued work on the new screen run before the fields are filled.
        AppDriver.pump(300);
        fill(register, "13912345679");
        AppDriver.tap(register.findViewById(R.id.but_login_register));
        AppDriver.pump(500);
        assertEquals(register.getString(R.string.cb_agree), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        // An empty token shows that no registration or sign-in reached the backend.
        assertEquals("", MKUserCenter.getAccessToken());
    }

    static void fill(Activity register, String mobile) {
        AppDriver.type(register.findViewById(R.id.edt_register_phone), mobile);
        // The code request must come before Backend.lastSmsCode is read on the next line,
        // otherwise no code exists yet for this number.
        LoginActivityTest.sendCode(mobile, () -> AppDriver.tap(register.findViewById(R.id.tv_register_code)));
        AppDriver.type(register.findViewById(R.id.edt_register_code), Backend.lastSmsCode(mobile));
        AppDriver.type(register.findViewById(R.id.edt_register_password), "secret99");
    }
}
