package com.lorrevo.mobile.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.NotLoggedActivity;
import com.lorrevo.mobile.activity.StartActivity;
import com.lorrevo.mobile.activity.personalcenter.PersonalCenterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Log in with an SMS code, from the app's start (我的 → the logged-out landing → 登录). */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class LoginActivityTest {

    @Test
    public void logsInWithTheSmsCodeTheBackendSentAndLandsOnThePersonalCenter() {
        Activity login = openLogin(home());
        submitSmsLogin(login, "13800000001");
        assertTrue(MKUserCenter.getAccessToken().length() > 0);
        Activity center = personalCenter(login);
        assertEquals("演示用户", ((TextView) center.findViewById(R.id.pc_username)).getText().toString());
    }

    @Test
    public void aWrongSmsCodeSignsNobodyIn() {
        Activity login = openLogin(home());
        assertEquals("请输入手机号", phoneField(login).getHint().toString());
        AppDriver.type(phoneField(login), "13800000002");
        sendCode("13800000002", () -> AppDriver.tap(login.findViewById(R.id.login_message_send_btn)));
        String wrong = Backend.lastSmsCode("13800000002").equals("000000") ? "111111" : "000000";
        AppDriver.type(login.findViewById(R.id.edt_message_login_code), wrong);
        AppDriver.tap(login.findViewById(R.id.but_login_login));
        assertTrue(AppDriver.waitUntil(() -> ShadowToast.getLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("验证码"), 20000));
        assertFalse(login.isFinishing());
        assertEquals("", MKUserCenter.getAccessToken());
    }

    /** The app from its launcher, the intro seen before: on to the home. */
    public static Activity home() {
        MKStorage.setBooleanValue("is_play_video", true);
        Activity start = AppDriver.launch(StartActivity.class);
        Intent[] next = new Intent[1];
        assertTrue(AppDriver.waitUntil(() -> (next[0] = AppDriver.nextStarted(start)) != null, 10000));
        Activity main = AppDriver.launch(next[0]);
        assertEquals(MainActivity.class, main.getClass());
        AppDriver.pump(500);
        return main;
    }

    /** The bottom tab 我的 without a login: the logged-out landing, then its 登录. */
    public static Activity openLogin(Activity main) {
        AppDriver.tap(AppDriver.shown(main.findViewById(R.id.lv_foot), "我的"));
        Activity landing = AppDriver.launch(AppDriver.nextStarted(main));
        assertEquals(NotLoggedActivity.class, landing.getClass());
        AppDriver.tap(landing.findViewById(R.id.not_logged_login));
        Activity login = AppDriver.launch(AppDriver.nextStarted(landing));
        assertEquals(LoginActivity.class, login.getClass());
        AppDriver.pump(300);
        return login;
    }

    /** Signs in through the login screen the app opens by default (no way on after it). */
    public static void signIn(String mobile) {
        Activity login = AppDriver.launch(LoginActivity.class);
        AppDriver.pump(300);
        submitSmsLogin(login, mobile);
    }

    /** Phone, SMS code, 登录; the login screen then closes. */
    public static void submitSmsLogin(Activity login, String mobile) {
        AppDriver.type(phoneField(login), mobile);
        sendCode(mobile, () -> AppDriver.tap(login.findViewById(R.id.login_message_send_btn)));
        AppDriver.type(login.findViewById(R.id.edt_message_login_code), Backend.lastSmsCode(mobile));
        AppDriver.tap(login.findViewById(R.id.but_login_login));
        assertTrue(AppDriver.waitUntil(login::isFinishing, 20000));
    }

    /** The personal center this screen opened on its way out, once its user's name has come. */
    public static Activity personalCenter(Activity from) {
        Activity center = AppDriver.launch(AppDriver.nextStarted(from));
        assertEquals(PersonalCenterActivity.class, center.getClass());
        assertTrue(AppDriver.waitUntil(() -> ((TextView) center.findViewById(R.id.pc_username)).getText().length() > 0, 20000));
        AppDriver.pump(300);
        return center;
    }

    /** Has the screen send a verify code (the action given) and waits for the backend's new one. */
    public static void sendCode(String mobile, Runnable send) {
        String before = Backend.lastSmsCode(mobile);
        send.run();
        assertTrue(AppDriver.waitUntil(() -> Backend.lastSmsCode(mobile) != null && !Backend.lastSmsCode(mobile).equals(before), 20000));
        // The screen's own answer to the send (its toast, the countdown) comes in.
        AppDriver.pump(300);
    }

    /** The EditText inside the login's ClearableEditText phone row. */
    static EditText phoneField(Activity login) {
        View row = login.findViewById(R.id.login_message_phone_edt);
        return (EditText) ((ViewGroup) row).getChildAt(0);
    }
}
