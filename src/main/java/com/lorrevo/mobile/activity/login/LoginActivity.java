/*
 * Hosts the phone-message login screen. initContentView places a MessageLoginFragment in the input
 * container and reads how the screen was opened, which the static start methods encode as a
 * loginContext string or an args bundle. The login button runs doLogin, which logs in by mobile
 * and then fetches user info with the new access token before storing tokens and user data. The
 * WeChat button goes through WechatLoginManager to loginWithWechat. A successful login is
 * announced on the event bus and the next screen is chosen from loginContext; onDestroy posts
 * LoginCancelEvent whenever loginSucceeded stayed false.
 */
package com.lorrevo.mobile.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.MKUserResponse;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.dataware.network.RuntimeCache;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.personalcenter.PersonalCenterActivity;
import com.lorrevo.mobile.activity.register.RegisterActivity;
import com.lorrevo.mobile.business.WechatLoginManager;
import com.lorrevo.mobile.common.activity.WSActivity;
import com.lorrevo.mobile.data.bean.login.MobileLoginApi;
import com.lorrevo.mobile.data.bean.login.UserInfoApi;
import com.lorrevo.mobile.data.event.FinishTagEventEvent;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.jpush.PushService;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CartRemindManager;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorrevo.mobile.utils.NetWorkUtil;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.utils.StorgeDataUtil;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.UIUtil;
import com.lorrevo.mobile.utils.UIUtils;
import com.lorrevo.mobile.utils.Utils;

import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends WSActivity {

    private final static String TAG = "LoginActivity";
    /**
     * Set in initContentView. doLogin reads inputs from it only when it is a MessageLoginFragment.
     */
    private Fragment currentFragment;

    /**
     * True when the activity was opened by an ACTION_VIEW intent; in that case loginContext and
     * loginArgs are never read from the intent.
     */
    private boolean fromViewIntent;

    /**
     * Read by onDestroy: if it is still false when the activity is destroyed, LoginCancelEvent is
     * posted.
     */
    boolean loginSucceeded = false;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_login_register)
    TextView tvLoginRegister;
    @BindView(R.id.ll_login_register)
    LinearLayout llLoginRegister;
    @BindView(R.id.ll_login_container)
    LinearLayout llLoginContainer;
    @BindView(R.id.but_login_login)
    Button butLoginLogin;
    @BindView(R.id.share_wechat1)
    TextView shareWechat1;

    /**
     * 登录分支标志
     */
    String loginContext;
    /**
     * Bundle from the "args" extra. It is forwarded in LoginSuccessEvent after a mobile login, and
     * it is passed to PasswordLoginActivity in preference to loginContext.
     */
    Bundle loginArgs;

    public static void startLogin(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    /**
     * Only when isClear is true is FLAG_ACTIVITY_NEW_TASK added; with false this behaves exactly
     * like startLogin.
     */
    public static void startLoginWithFlags(Context context, boolean isClear) {
        Intent intent = new Intent(context, LoginActivity.class);
        if (isClear) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The value goes under the "loginContext" extra read in initContentView. After login,
     * "from_cart", "from_personal" and "from_home" pick the next screen, and any other value only
     * closes this one.
     */
    public static void startLoginWithContext(Context context, String loginContext) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("loginContext", loginContext);
        context.startActivity(intent);
    }

    /**
     * @param loginContext 登录来源
     */
    public static void startLoginFromActivity(Activity activity, String loginContext) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("loginContext", loginContext);
        activity.startActivity(intent);
    }

    /**
     * The launch goes through the fragment, and fragment.getActivity() must be non-null to build
     * the Intent, so the fragment has to be attached.
     */
    public static void startLoginFromFragment(Fragment fragment, String loginContext) {
        Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
        intent.putExtra("loginContext", loginContext);
        fragment.startActivity(intent);
    }

    /**
     * The bundle is stored under "args" and later passed on unchanged.
     */
    public static void startLoginWithArgs(Context context, Bundle args) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("args", args);
        context.startActivity(intent);
    }

    @Override
    protected int[] filterBarStates(int[] states) {
        states[0] = View.VISIBLE;
        states[1] = View.VISIBLE;
        states[2] = View.INVISIBLE;
        return states;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_login_main;
    }

    @Override
    protected void initContentView(View bodyView) {
        // commitAllowingStateLoss lets the transaction go through even if the activity state has
        // already been saved. Intent extras are read only for non-ACTION_VIEW launches, so an
        // ACTION_VIEW launch leaves loginContext null and a later success only calls finish().
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        currentFragment = Fragment.instantiate(LoginActivity.this, MessageLoginFragment.class.getName());
        fragmentTransaction.replace(R.id.login_input_content_container, currentFragment);
        fragmentTransaction.commitAllowingStateLoss();

        if (getIntent() != null) {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                this.fromViewIntent = true;
            } else {
                this.loginContext = getIntent().getStringExtra("loginContext");
                this.loginArgs = getIntent().getBundleExtra("args");
            }
        }
    }

    @Override
    protected String getPageName() {
        return "MessageLogin";
    }


    /**
     * Returns without any request when the current fragment is not a MessageLoginFragment or it
     * returns null inputs. Otherwise the first two input entries are passed to loginByMobile in
     * order.
     */
    private void doLogin() {

        String[] loginInputs = null;
        if (currentFragment instanceof MessageLoginFragment) {
            loginInputs = ((MessageLoginFragment) currentFragment).getLoginInputs();
        }
        if (loginInputs == null) {
            return;
        }

        showLoading();
        NetWorkUtil.loginByMobile(loginInputs[0], loginInputs[1], new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject data) {
                final MobileLoginApi loginApi = (MobileLoginApi) data;
                // Loading is hidden as soon as the mobile login answers, so the user-info request
                // that follows runs with no loading indicator.
                hideLoading();
                // The user-info call needs the access token just returned. Tokens are saved only
                // after this call succeeds, so a failure here leaves nothing stored.
                NetWorkUtil.getUserInfo(loginApi.getData().getLogin().getAccess_token(), new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject data) {
                        UserInfoApi userInfoApi = (UserInfoApi) data;

                        // The push alias is set only when the user info carries a non-empty push
                        // id.
                        if (Utils.isNotEmpty(userInfoApi.getData().getPush_id())) {
                            PushService.setAlias(userInfoApi.getData().getPush_id());
                        }

                        // Each token is written twice: to MKStorage under "access_token" and
                        // "refresh_token", and to RuntimeCache.
                        MKStorage.setStringValue("access_token", loginApi.getData().getLogin().getAccess_token());
                        MKStorage.setStringValue("refresh_token", loginApi.getData().getLogin().getRefresh_token());
                        RuntimeCache.saveAccessToken(loginApi.getData().getLogin().getAccess_token());
                        RuntimeCache.saveRefreshToken(loginApi.getData().getLogin().getRefresh_token());

                        StorgeDataUtil.saveUserInfo(userInfoApi);

                        sendBroadcast(new Intent("broadcast_login"));
                        // Set before the events are posted and before finish(), so onDestroy does
                        // not post LoginCancelEvent for this login.
                        loginSucceeded = true;
                        CartRemindManager.refreshCartCount();
                        Bus.getBus().post(new LoginSuccessEvent(loginArgs));
                        Bus.getBus().post(new FinishTagEventEvent());

                        // Example: "from_cart" opens CartActivity and then finishes; a null or
                        // unknown loginContext only finishes.
                        if ("from_cart".equals(loginContext)) {
                            CartActivity.launch(LoginActivity.this);
                            finish();
                        } else if ("from_personal".equals(loginContext)) {
                            PersonalCenterActivity.launch(LoginActivity.this);
                            finish();
                        } else if ("from_home".equals(loginContext)) {
                            MainActivity.start(LoginActivity.this);
                            finish();
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onFail(MKBaseObject data) {
                        showToast(FriendlyMsgMaker.getFriendlyMessage(data.getMsg(), getString(R.string.http_error)));
                    }

                    @Override
                    public void onError() {
                        // A network error at the user-info step shows login_net, whereas the first
                        // step shows http_error.
                        UIUtil.showMessage(LoginActivity.this, getResources().getString(R.string.login_net));
                    }
                });
            }

            @Override
            public void onFail(MKBaseObject data) {
                hideLoading();
                showToast(FriendlyMsgMaker.getFriendlyMessage(data.getMsg(), getString(R.string.http_error)));
            }

            @Override
            public void onError() {
                hideLoading();
                UIUtil.showMessage(LoginActivity.this, getResources().getString(R.string.http_error));
            }
        });
    }

    /**
     * 跟登录分支不相关的登录后操作放这儿
     */
    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        // Whatever posted the LoginSuccessEvent, it is recorded as a success before finishing, so
        // onDestroy does not post LoginCancelEvent.
        this.loginSucceeded = true;
        finish();
    }

    /**
     * Exchanges the code from WechatLoginManager through MKUserCenter.loginByWx. A bind_mark of 1
     * completes the login. Any other value opens RegisterActivity to bind a phone number, passing
     * loginContext and the returned access token.
     */
    public void loginWithWechat(String code) {
        showLoading();
        MKUserCenter.loginByWx(code, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject data) {
                hideLoading();
                MKUserResponse userInfoResponse = (MKUserResponse) data;

                if (userInfoResponse.getData().getBind_mark() == 1) {
                    // 已绑定手机号码
                    RuntimeCache.saveAccessToken(userInfoResponse.getData().getAccess_token());
                    // Only the access token is stored here (MKUserCenter.loginByWx has stored the
                    // refresh token), and no loginArgs are forwarded.
                    MKStorage.setStringValue("access_token",
                            userInfoResponse.getData().getAccess_token());
                    LogUtils.logDebug(getClass(), "已绑定bindMark=" + userInfoResponse.getData().getBind_mark());
                    Bus.getBus().post(new LoginSuccessEvent());
                    Bus.getBus().post(new FinishTagEventEvent());
                    // This branch has no "from_home" case, so that context falls through to a
                    // plain finish().
                    if ("from_cart".equals(loginContext)) {
                        CartActivity.launch(LoginActivity.this);
                        finish();
                    } else if ("from_personal".equals(loginContext)) {
                        PersonalCenterActivity.launch(LoginActivity.this);
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    // 没绑定手机号码, 绑定手机号
                    RuntimeCache.saveAccessToken("");
                    // RuntimeCache is emptied first, so the returned token reaches only the
                    // phone-binding screen. loginSucceeded is not set on this path, so the
                    // finish() below leads onDestroy to post LoginCancelEvent.
                    RegisterActivity.startForBindPhone(LoginActivity.this, loginContext,
                            userInfoResponse.getData().getAccess_token());
                    finish();
                }
            }

            @Override
            public void onFail(MKBaseObject data) {
                hideLoading();
                showToast(FriendlyMsgMaker.getFriendlyMessage(data.getMsg(), getString(R.string.http_error)));
            }

            @Override
            public void onError() {
                hideLoading();
                ToastUtils.showText(LoginActivity.this,
                        getResources().getString(R.string.http_error));
            }
        });
    }

    /**
     * These are the same five ids that the view binder wires; each click arrives through a
     * debouncing listener and is dispatched on the view id.
     */
    @OnClick({R.id.iv_back, R.id.ll_login_register,R.id.but_login_login,R.id.share_wechat1, R.id.password_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_login_register:
                RegisterActivity.startFrom(this, loginContext);
                break;
            case R.id.but_login_login:
                // The analytics event is recorded on every tap, before the network check.
                MobclickAgent.onEvent(this, "10157");
                // An offline tap shows a toast instead of starting a request that could only fail.
                if (NetworkUtils.isNetworkAvailable(this)){
                    doLogin();
                }else {
                    showToastRes(R.string.common_tip_network_broken);
                }
                break;
            case R.id.password_login:
                // Only one of the two is forwarded, and loginArgs wins when both are present.
                if (loginArgs != null) {
                    PasswordLoginActivity.startWithArgs(this,loginArgs);
                }else {
                    PasswordLoginActivity.startWithLoginContext(this,loginContext);
                }
                break;
            case R.id.share_wechat1:
                // WechatLoginManager is used only when the app is installed. Its onStart and
                // onCancel callbacks do nothing, so a cancelled authorisation leaves this screen
                // unchanged.
                if (UIUtils.isWechatInstalled(this)){
                    WechatLoginManager.getInstance().login(LoginActivity.this, new WechatLoginManager.OnLoginListener() {
                        @Override
                        public void onSuccess(String code) {
                            loginWithWechat(code);
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    ToastUtils.showToast(LoginActivity.this,R.string.wx_not_installed_toast);
                }

                break;
        }
    }

    /**
     * 登录取消
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown. Any close without a recorded success, including the back
        // button, posts LoginCancelEvent.
        if (!loginSucceeded) Bus.getBus().post(new LoginCancelEvent());
    }

}
