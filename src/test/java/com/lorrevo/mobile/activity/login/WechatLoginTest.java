/*
 * Tests WeChat login without WeChat on the device. openLogin registers a package under WeChat's
 * package name so the app sees it as installed; tapWechat taps the button and reads the pending
 * request's transaction from WechatLoginManager's private map by reflection; answer builds a
 * SendAuth.Resp with that transaction and sends it through the SDK's MMessageActV2 channel, then
 * launches the resulting intent to WXEntryActivity. The calls must come in that order, since
 * answer needs the transaction tapWechat returns. The auth code chosen decides the outcome: an
 * account signed in at once, a new account sent to bind a phone, or a cancel. One test separately
 * checks BindActivity across a rotation.
 */
package com.lorrevo.mobile.activity.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.TextView;

import com.brilelia.lib.business.user.MKUserCenter;
import com.lorbefen.mall.activity.BindActivity;
import com.lorrevo.backend.Backend;
import com.lorrevo.mobile.AppDriver;
import com.lorrevo.mobile.LocalApplication;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.order.SignIn;
import com.lorrevo.mobile.activity.register.RegisterActivity;
import com.lorrevo.mobile.business.WechatLoginManager;
import com.lorrevo.mobile.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Log in with WeChat. The user taps the WeChat button; WeChat (not here) answers the
 * request through the SDK's channel to the app's WXEntryActivity, with the auth code of a WeChat
 * account the backend stand-in knows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LocalApplication.class)
public class WechatLoginTest {

    @Test
    public void aWechatAccountWithAPhoneIsSignedInOnToThePersonalCenter() {
        Activity login = openLogin();
        String transaction = tapWechat(login);
        // ERR_OK with the code of an account that, as the assertions below require, is signed in
        // straight away.
        answer(transaction, BaseResp.ErrCode.ERR_OK, "wx-demo-openid");
        assertTrue(AppDriver.waitUntil(login::isFinishing, 10000));
        assertTrue(MKUserCenter.getAccessToken().length() > 0);
        Activity center = LoginActivityTest.personalCenter(login);
        assertEquals("演示用户", ((TextView) center.findViewById(R.id.pc_username)).getText().toString());
    }

    /** A new WeChat account binds a phone (once without its code, which the screen asks for), then is signed in. */
    @Test
    public void aNewWechatAccountBindsAPhoneThenLandsOnThePersonalCenter() {
        Activity login = openLogin();
        // A different code: the login screen still closes, but with no token and a
        // RegisterActivity opened to bind a phone.
        answer(tapWechat(login), BaseResp.ErrCode.ERR_OK, "wx-new-openid");
        assertTrue(AppDriver.waitUntil(login::isFinishing, 10000));
        Activity bind = AppDriver.launch(AppDriver.nextStarted(login));
        assertTrue(bind instanceof RegisterActivity);
        assertEquals("", MKUserCenter.getAccessToken());

        AppDriver.type(bind.findViewById(R.id.edt_register_phone), "13900000019");
        LoginActivityTest.sendCode("13900000019", () -> AppDriver.tap(bind.findViewById(R.id.tv_register_code)));
        // The agreement box is ticked, so the first register tap fails only for the missing code.
        AppDriver.tap(bind.findViewById(R.id.cb_agree));
        AppDriver.tap(bind.findViewById(R.id.but_login_register));
        // The first tap has no SMS code typed; the screen must answer with the login_code string
        // as its toast.
        assertEquals(bind.getString(R.string.login_code), ShadowToast.getTextOfLatestToast());
        AppDriver.type(bind.findViewById(R.id.edt_register_code), Backend.lastSmsCode("13900000019"));
        AppDriver.tap(bind.findViewById(R.id.but_login_register));
        assertTrue(AppDriver.waitUntil(bind::isFinishing, 20000));
        assertTrue(MKUserCenter.getAccessToken().length() > 0);
        Activity center = LoginActivityTest.personalCenter(bind);
        // A new account's name starts with 微信用户 rather than the demo user's name.
        assertTrue(((TextView) center.findViewById(R.id.pc_username)).getText().toString().startsWith("微信用户"));
    }

    @Test
    public void cancellingInWechatLeavesTheLoginScreen() {
        Activity login = openLogin();
        // A cancelled answer carries no code; the pump gives the app a second to react before
        // checking that nothing changed.
        answer(tapWechat(login), BaseResp.ErrCode.ERR_USER_CANCEL, null);
        AppDriver.pump(1000);
        assertFalse(login.isFinishing());
        assertEquals("", MKUserCenter.getAccessToken());
    }

    /** The mall's bind screen turned with the device keeps the user signed in; left unbound, it signs out. */
    @Test
    public void turningTheMallBindScreenKeepsTheUserSignedIn() {
        // A user is signed in before the bind screen is built; setup then takes it through create
        // to resume.
        SignIn.demo();
        ActivityController<BindActivity> bind = Robolectric.buildActivity(BindActivity.class).setup();
        Configuration landscape = new Configuration(bind.get().getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // configurationChange hands the landscape configuration to the activity the controller
        // holds; the user must still be signed in afterwards.
        bind.configurationChange(landscape);
        assertTrue(MKUserCenter.isLogin());
        // Finishing and then destroying the bind screen without binding must sign the user out.
        bind.get().finish();
        bind.pause().stop().destroy();
        assertFalse(MKUserCenter.isLogin());
    }

    private static Activity openLogin() {
        // The device has WeChat.
        PackageInfo wechat = new PackageInfo();
        // A package under WeChat's name, with a signature set, is registered in the shadow package
        // manager before the login screen opens.
        wechat.packageName = "com.tencent.mm";
        wechat.signatures = new Signature[]{new Signature("0123456789abcdef")};
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        return LoginActivityTest.openLogin(LoginActivityTest.home());
    }

    /**
     * Taps the WeChat button and gives the transaction of the log-in request the app made (WeChat
     * echoes it in its answer); the request itself doesn't reach a WeChat here.
     */
    private static String tapWechat(Activity login) {
        // The tap leaves one entry in WechatLoginManager's pendingListeners map, keyed by the
        // request's transaction.
        AppDriver.tap(login.findViewById(R.id.share_wechat1));
        try {
            // The field is private, so it is read by reflection from the singleton getInstance
            // returns.
            Field pending = WechatLoginManager.class.getDeclaredField("pendingListeners");
            pending.setAccessible(true);
            Map<?, ?> requests = (Map<?, ?>) pending.get(WechatLoginManager.getInstance());
            // Exactly one pending request makes the first key the transaction of this tap.
            assertEquals(1, requests.size());
            return (String) requests.keySet().iterator().next();
        } catch (ReflectiveOperationException e) {
            // Reflection failures are rethrown unchecked so the helper can return a plain String.
            throw new IllegalStateException(e);
        }
    }

    /** WeChat's answer to the log-in request, sent through the SDK's channel to the app's entry screen. */
    private static void answer(String transaction, int errCode, String code) {
        // Transaction, error code and auth code are the fields the app receives in the response.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.transaction = transaction;
        resp.errCode = errCode;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The message is addressed to this app's package and to WXEntryActivity by class name.
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Robolectric records the activity start that send makes instead of running it, so the
        // test takes the next started intent, checks its target, and launches it to deliver the
        // answer.
        Intent toApp = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), toApp.getComponent().getClassName());
        AppDriver.launch(toApp);
    }
}
