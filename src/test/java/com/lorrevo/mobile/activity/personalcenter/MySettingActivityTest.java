/*
 * Settings-screen tests reached from the personal center: changing the login password with an SMS
 * code, rebinding the phone, and logging out. Each test checks the result both on screen and on
 * the server side, by signing in again or by reading the profile with NetWorkUtil.getUserInfo.
 * Every test reaches settings through openSettings, and the profile reads pass an Ignore listener
 * that overrides only the callback the test waits for. The password and phone tests change their
 * accounts, so later password sign-ins use the new values.
 */
package com.lorrevo.mobile.activity.personalcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivityTest;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.activity.login.PasswordLoginActivityTest;
import com.lorrevo.mobile.data.bean.login.UserInfoApi;
import com.lorrevo.mobile.fragment.home.PersonCenterFramentTest;
import com.lorrevo.mobile.utils.NetWorkUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class MySettingActivityTest {

    @Test
    public void changesTheLoginPasswordWithAnSmsCode() {
        // An account of its own (an SMS log-in of a new phone makes one), so the seed passwords stay.
        Activity settings = openSettings("13600000001");
        AppDriver.tap(settings.findViewById(R.id.setting_password_rl));
        Activity change = AppDriver.launch(AppDriver.nextStarted(settings));
        // The change screen shows the account's phone masked, so "13600000001" appears as
        // "136****0001".
        assertEquals("136****0001", ((TextView) change.findViewById(R.id.updata_login_phone)).getText().toString());
        // sendCode runs the tap on the code button, and the code the backend recorded for that
        // number is typed next.
        LoginActivityTest.sendCode("13600000001", () -> AppDriver.tap(change.findViewById(R.id.updata_verification_code_btn)));
        AppDriver.type(change.findViewById(R.id.updata_verification_code_et), Backend.lastSmsCode("13600000001"));
        AppDriver.type(change.findViewById(R.id.updata_new_password_et), "changed77");
        AppDriver.tap(change.findViewById(R.id.updata_login_password_subimt));
        // The change screen finishing is the sign the change was accepted. The logout and sign-in
        // with "changed77" then prove the server holds the new password.
        assertTrue(AppDriver.waitUntil(change::isFinishing, 20000));

        AppDriver.tap(settings.findViewById(R.id.setting_logout_btn));
        assertTrue(PasswordLoginActivityTest.signInWithPassword("13600000001", "changed77"));
    }

    @Test
    public void changesTheBoundPhone() {
        Activity settings = openSettings("13800000002");
        AppDriver.tap(settings.findViewById(R.id.setting_binding_phone_rl));
        Activity bound = AppDriver.launch(AppDriver.nextStarted(settings));
        // An account that already has a phone first lands on AlreadyBindingPhoneActivity, and its
        // submit opens the screen that takes the new number.
        assertTrue(bound instanceof AlreadyBindingPhoneActivity);
        AppDriver.tap(bound.findViewById(R.id.binding_phone_subimt));
        Activity bind = AppDriver.launch(AppDriver.nextStarted(bound));
        AppDriver.type(bind.findViewById(R.id.binding_phone_phone_et), "13600000003");
        LoginActivityTest.sendCode("13600000003", () -> AppDriver.tap(bind.findViewById(R.id.binding_phone_code_tv)));
        AppDriver.type(bind.findViewById(R.id.binding_phone_verification_code_et), Backend.lastSmsCode("13600000003"));
        AppDriver.tap(bind.findViewById(R.id.binding_phone_subimt));
        assertTrue(AppDriver.waitUntil(bind::isFinishing, 20000));
        Intent next = AppDriver.nextStarted(bind);
        // After a successful bind, the binding screen goes back to AlreadyBindingPhoneActivity.
        assertEquals(AlreadyBindingPhoneActivity.class.getName(), next.getComponent().getClassName());

        // The same account now holds the new phone.
        String[] phone = new String[1];
        // The anonymous listener cannot assign a local variable, so it writes into the one-element
        // array that the wait polls. Only onSuccess is overridden, so a failure or error leaves
        // phone[0] null and the wait gives up after 20 s.
        NetWorkUtil.getUserInfo(MKUserCenter.getAccessToken(), new Ignore() {
            @Override
            public void onSuccess(MKBaseObject data) {
                phone[0] = ((UserInfoApi) data).getData().getPhone();
            }
        });
        assertTrue(AppDriver.waitUntil(() -> phone[0] != null, 20000));
        assertEquals("13600000003", phone[0]);
        // The bind carried no password: the account's own still logs in, now with the new phone.
        AppDriver.tap(settings.findViewById(R.id.setting_logout_btn));
        // The account's password, "abc12345", now works with the new phone number.
        assertTrue(PasswordLoginActivityTest.signInWithPassword("13600000003", "abc12345"));
    }

    /** Logging out ends the session and the last user's cart badge (the demo user has 3 in the cart). */
    @Test
    public void logsOut() {
        Activity settings = openSettings("13800000001");
        // The badge count is checked before logout, so the later 0 is a change rather than the
        // starting value.
        assertEquals(3, BaseApplication.getInstance().pendingCount);
        // The token is kept before logout clears it, so the server can be asked afterwards whether
        // it still accepts it.
        String token = MKUserCenter.getAccessToken();
        AppDriver.tap(settings.findViewById(R.id.setting_logout_btn));
        // These checks run right after the tap without a pump: the screen finishes, the token
        // becomes "" and the count drops to 0 within the tap itself.
        assertTrue(settings.isFinishing());
        assertEquals("", MKUserCenter.getAccessToken());
        assertEquals(0, BaseApplication.getInstance().pendingCount);
        assertEquals(MainActivity.class.getName(), AppDriver.nextStarted(settings).getComponent().getClassName());
        // The server ended the session too: the old token no longer reads the profile.
        boolean[] refused = new boolean[1];
        // Only onFail sets the flag, so if the old token still reads the profile, or the call
        // errors, the wait times out and the test fails.
        NetWorkUtil.getUserInfo(token, new Ignore() {
            @Override
            public void onFail(MKBaseObject data) {
                refused[0] = true;
            }
        });
        assertTrue(AppDriver.waitUntil(() -> refused[0], 20000));
    }

    /** The personal center's "设置" row. */
    static Activity openSettings(String mobile) {
        // Signs in with this mobile, taps the settings row and launches the screen it started. The
        // personal center stays underneath, so a later logout tap on settings acts on that same
        // session.
        Activity main = PersonCenterFramentTest.openPersonalCenter(mobile);
        AppDriver.tap(main.findViewById(R.id.pc_setting_lorrevo));
        return AppDriver.launch(AppDriver.nextStarted(main));
    }

    /**
     * Empty bodies for all three callbacks, so a test overrides just the one it waits for and the
     * others do nothing.
     */
    static class Ignore implements MKBusinessListener {
        @Override
        public void onSuccess(MKBaseObject data) {
        }

        @Override
        public void onFail(MKBaseObject data) {
        }

        @Override
        public void onError() {
        }
    }
}
