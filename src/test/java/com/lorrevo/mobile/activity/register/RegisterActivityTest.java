package com.lorrevo.mobile.activity.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.EditText;

import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivityTest;
import com.lorrevo.mobile.activity.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class RegisterActivityTest {

    @Test
    public void registersANewPhoneFromTheLoginScreen() {
        Activity register = openRegister();
        fill(register, "13912345678");
        ((CheckBox) register.findViewById(R.id.cb_agree)).setChecked(true);
        register.findViewById(R.id.but_login_register).performClick();
        assertTrue(AppDriver.waitUntil(register::isFinishing, 20000));
        assertTrue(MKUserCenter.getAccessToken().length() > 0);
    }

    @Test
    public void withoutTheAgreementNothingIsSent() {
        Activity register = openRegister();
        fill(register, "13912345679");
        register.findViewById(R.id.but_login_register).performClick();
        AppDriver.pump(500);
        assertEquals(register.getString(R.string.cb_agree), ShadowToast.getTextOfLatestToast());
        assertFalse(register.isFinishing());
        assertEquals("", MKUserCenter.getAccessToken());
    }

    static Activity openRegister() {
        Activity login = AppDriver.launch(LoginActivity.class);
        login.findViewById(R.id.ll_login_register).performClick();
        Activity register = AppDriver.launch(AppDriver.nextStarted(login));
        AppDriver.pump(300);
        return register;
    }

    static void fill(Activity register, String mobile) {
        ((EditText) register.findViewById(R.id.edt_register_phone)).setText(mobile);
        LoginActivityTest.sendCode(mobile, () -> register.findViewById(R.id.tv_register_code).performClick());
        ((EditText) register.findViewById(R.id.edt_register_code)).setText(Backend.lastSmsCode(mobile));
        ((EditText) register.findViewById(R.id.edt_register_password)).setText("secret99");
    }
}
