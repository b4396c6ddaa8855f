package com.lorrevo.mobile.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.ClearableEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class LoginActivityTest {

    @Test
    public void logsInWithTheSmsCodeTheBackendSent() {
        signIn("13800000001");
        assertTrue(MKUserCenter.getAccessToken().length() > 0);
    }

    @Test
    public void aWrongSmsCodeSignsNobodyIn() {
        Activity login = AppDriver.launch(LoginActivity.class);
        AppDriver.pump(300);
        type(login.findViewById(R.id.login_message_phone_edt), "13800000002");
        sendCode("13800000002", () -> login.findViewById(R.id.login_message_send_btn).performClick());
        String wrong = Backend.lastSmsCode("13800000002").equals("000000") ? "111111" : "000000";
        type(login.findViewById(R.id.edt_message_login_code), wrong);
        login.findViewById(R.id.but_login_login).performClick();
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.getLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("验证码"), 20000));
        assertFalse(login.isFinishing());
        assertEquals("", MKUserCenter.getAccessToken());
    }

    /** Signs in through the login screen the app opens by default: phone, SMS code, log in. */
    public static void signIn(String mobile) {
        Activity login = AppDriver.launch(LoginActivity.class);
        AppDriver.pump(300);
        type(login.findViewById(R.id.login_message_phone_edt), mobile);
        sendCode(mobile, () -> login.findViewById(R.id.login_message_send_btn).performClick());
        type(login.findViewById(R.id.edt_message_login_code), Backend.lastSmsCode(mobile));
        login.findViewById(R.id.but_login_login).performClick();
        assertTrue(AppDriver.waitUntil(login::isFinishing, 20000));
    }

    /** Has the screen send a verify code (the action given) and waits for the backend's new one. */
    public static void sendCode(String mobile, Runnable send) {
        String before = Backend.lastSmsCode(mobile);
        send.run();
        assertTrue(AppDriver.waitUntil(() -> Backend.lastSmsCode(mobile) != null && !Backend.lastSmsCode(mobile).equals(before), 20000));
        // The screen's own answer to the send (its toast, the countdown) comes in.
        AppDriver.pump(300);
    }

    /** Types into a plain EditText or the EditText inside a ClearableEditText. */
    static void type(View field, String text) {
        ((EditText) (field instanceof ClearableEditText ? ((ViewGroup) field).getChildAt(0) : field)).setText(text);
    }
}
