/*
 * Runs a phone sign-up screen in one of two modes chosen by the launching intent: plain
 * registration, or binding a phone number to an account that arrives with an access token.
 * initData reads the intent and sets the title, button text and verification-code send type. After
 * that, all taps go through onClick, which validates input and then either requests a code through
 * onTimeOut or submits through submitRegistration. A successful code request starts a one-minute
 * CheckCodeCountdownTimer that keeps the code button disabled. Submitting stores tokens, posts
 * login events and finishes, opening a follow-up screen chosen by loginContext; in bind mode
 * onDestroy undoes the sign-in unless loginSucceeded was set first.
 */
package com.lorrevo.mobile.activity.register;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.session.BizInfo;
import com.brilelia.lib.business.user.MKUser;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.brilelia.lib.utils.UIUtil;
import com.lorrevo.dataware.network.RuntimeCache;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.personalcenter.PersonalCenterActivity;
import com.lorrevo.mobile.business.UserCenter;
import com.lorrevo.mobile.business.protocol.ProtocolHandleHelper;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.login.UserInfoApi;
import com.lorrevo.mobile.data.bean.register.Register;
import com.lorrevo.mobile.data.event.FinishTagEventEvent;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.jpush.JPushUtil;
import com.lorrevo.mobile.jpush.PushService;
import com.lorrevo.mobile.network.BaseBean;
import com.lorrevo.mobile.network.HttpEngine;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CartRemindManager;
import com.lorrevo.mobile.utils.DataUtil;
import com.lorrevo.mobile.utils.NetWorkUtil;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.utils.RegisterUtil;
import com.lorrevo.mobile.utils.StorgeDataUtil;
import com.lorrevo.mobile.utils.ToastUtils;

import java.util.Timer;

/**
 * 用户注册模块：RegisterActivity
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Keys shared by startForBindPhone, readIntentExtras and submitRegistration; startFrom sets
     * neither, so such a launch falls back to modeRegister.
     */
    public static final String registerModeExtraKey = "INTENT_EXTRA_KEY_REGISTER_MODE";
    public static final String accessTokenExtraKey = "INTENT_EXTRA_KEY_ACCESS_TOKEN";

    private static final int modeRegister = 1;
    private static final int modeBindPhone = 2;
    /**
     * Used both as the field's initial value and as the getIntExtra fallback when no mode extra is
     * present.
     */
    private static final int modeDefault = modeRegister;

    @BindView(R.id.but_login_register) Button butLoginRegister;
    @BindView(R.id.cb_agree) CheckBox cbAgree;
    @BindView(R.id.edt_register_code) EditText edtRegisterCode;
    @BindView(R.id.edt_register_password) EditText edtRegisterPassword;
    @BindView(R.id.edt_register_phone) EditText edtRegisterPhone;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.iv_register_delete) ImageView ivRegisterDelete;
    @BindView(R.id.iv_register_pw_delete) ImageView ivRegisterPwDelete;
    @BindView(R.id.ll_register_container) LinearLayout llRegisterContainer;
    @BindView(R.id.register_hide_password) ImageView registerHidePassword;
    @BindView(R.id.register_show_password) ImageView registerShowPassword;
    @BindView(R.id.tv_register_code) TextView tvRegisterCode;
    @BindView(R.id.tv_register_user) TextView tvRegisterUser;
    @BindView(R.id.tv_title) TextView tvTitle;
    private Timer timer;
    private BizInfo bizInfo;
    private int countdownSeconds = 60;
    private Handler handler = new Handler();
    /**
     * Selects the screen opened after a successful registration; it comes from an intent extra or,
     * for ACTION_VIEW launches, from a URI query parameter.
     */
    String loginContext;
    private String pageTitle;
    private String buttonText;
    private int registerMode = modeDefault;
    /**
     * Set only on the bind-phone success path; onDestroy checks it to decide whether to undo the
     * sign-in.
     */
    boolean loginSucceeded = false;
    /**
     * Passed with each code request; readIntentExtras sets "1" for register mode and "3" for bind
     * mode.
     */
    private String sendType = "1";

    /**
     * Replaced by a new timer after each successful code request and cancelled and nulled by
     * onInviteClick.
     */
    CheckCodeCountdownTimer codeCountdownTimer;

    /**
     * Launches in register mode, because no mode extra is added.
     */
    public static void startFrom(Activity activity, String loginContext) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        intent.putExtra("loginContext", loginContext);
        activity.startActivity(intent);
    }

    /**
     * The access token travels as an extra; submitRegistration reads it back for the bind call.
     */
    public static void startForBindPhone(Context context, String loginContext, String accessToken) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(registerModeExtraKey, modeBindPhone);
        intent.putExtra(accessTokenExtraKey, accessToken);
        intent.putExtra("loginContext", loginContext);
        context.startActivity(intent);
    }

    /**
     * Must run after the views are bound, because bind mode hides the password row through
     * edtRegisterPassword's parent. A mode value other than the two known ones matches no case,
     * leaving pageTitle and buttonText null and sendType at "1"; submitRegistration then sends
     * nothing for that mode.
     */
    private void readIntentExtras() {
        bizInfo = MKStorage.getBizInfo();
        Intent intent = getIntent();

        registerMode = intent.getIntExtra(registerModeExtraKey, modeDefault);
        switch (registerMode) {
            case modeRegister:
                pageTitle = "注册";
                buttonText = "注 册";
                sendType = "1";
                break;
            case modeBindPhone:
                pageTitle = "绑定手机";
                buttonText = "绑定手机";
                sendType = "3";
                // Bind mode asks for no password, so the tips text, the divider and the password
                // row are hidden; onClick skips its password checks in this mode to match.
                View tipsView = ButterKnife.findById(this, R.id.register_password_tips_tv);
                View dividerView = ButterKnife.findById(this, R.id.register_password_divider_v);
                tipsView.setVisibility(View.GONE);
                dividerView.setVisibility(View.GONE);
                // Hiding the EditText's parent makes the row around the field disappear along with
                // it.
                View passwordItemView = (View) edtRegisterPassword.getParent();
                passwordItemView.setVisibility(View.GONE);
                break;
        }

        // Deep-link launches carry loginContext in the URI query; a VIEW intent with no data
        // leaves loginContext null, which later leads to a plain finish().
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri uri = intent.getData();
            if (uri != null) {
                loginContext = uri.getQueryParameter("loginContext");
            }
        } else {
            loginContext = intent.getStringExtra("loginContext");
        }
    }

    private void applyTitles() {
        tvTitle.setText(pageTitle);
        butLoginRegister.setText(buttonText);
    }

    /**
     * 验证码重新获取倒计时
     */
    class CheckCodeCountdownTimer extends CountDownTimer {

        public CheckCodeCountdownTimer() {
            // 60 000 ms in all with a 1 000 ms interval, so onTick runs about once a second and
            // onFinish runs after one minute.
            super(60 * 1000, 1 * 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59 400 ms left shows 59. Clickable is set to false on
            // every tick so the button stays disabled for the whole countdown.
            tvRegisterCode.setText(String.format("剩余%d秒", millisUntilFinished / 1000));
            tvRegisterCode.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.white));
            tvRegisterCode.setBackgroundResource(R.drawable.white_white_fram_circle_radiu);
            tvRegisterCode.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Re-enabling the button here is what allows a new code to be requested after the
            // minute ends.
            tvRegisterCode.setText("重新获取");
            tvRegisterCode.setClickable(true);
            tvRegisterCode.setTextColor(ContextCompat.getColor(RegisterActivity.this, R.color.white));
            tvRegisterCode.setBackgroundResource(R.drawable.white_white_fram_circle_radiu);

        }
    }

    /**
     * 异步提交注册或绑定手机请求
     */
    private void submitRegistration() {

        // Checked before the loading dialog is shown, so an offline tap leaves no dialog to clear.
        if (!NetworkUtils.isNetworkAvailable(RegisterActivity.this)) {
            ToastUtils.show(RegisterActivity.this, R.string.common_tip_network_broken);
            return;
        }

        // Each failure and error path below clears this dialog; the register success path clears
        // it at once, before the follow-up user-info request.
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        // Spaces are stripped, so an entry such as "138 0000 0000" is sent as "13800000000".
        String phone = edtRegisterPhone.getText().toString().replaceAll(" ", "");

        if (registerMode == modeRegister) {
            UserCenter.register(phone,
                    edtRegisterPassword.getText().toString(),
                    edtRegisterCode.getText().toString(), null,
                    new HttpEngine.CallBack<Register>() {
                        @Override
                        public void onSuccess(final Register register) {
                            clearLoadingView(LoadingUiType.DIALOGTOAST);
                            ToastUtils.showText(RegisterActivity.this, getResources().getString(R.string.register_success));
                            // The tokens from the registration response are stored only when this
                            // user-info request succeeds; on failure or error nothing is stored
                            // and the screen stays open.
                            NetWorkUtil.getUserInfo(register.getAccess_token(), new MKBusinessListener() {
                                @Override
                                public void onSuccess(MKBaseObject mkBaseObject) {
                                    UserInfoApi userInfoApi = (UserInfoApi) mkBaseObject;
                                    // The push alias comes from the fetched user info, not from
                                    // the registration response.
                                    PushService.setAlias(userInfoApi.getData().getPush_id());

                                    MKStorage.setStringValue("access_token", register.getAccess_token());
                                    MKStorage.setStringValue("refresh_token", register.getRefresh_token());
                                    RuntimeCache.saveAccessToken(register.getAccess_token());
                                    StorgeDataUtil.saveUserInfo(userInfoApi);
                                    // The broadcast, the cart count refresh and both bus events
                                    // are sent before this screen closes, so other components see
                                    // the sign-in first.
                                    sendBroadcast(new Intent("broadcast_login"));
                                    CartRemindManager.refreshCartCount();
                                    Bus.getBus().post(new LoginSuccessEvent());
                                    Bus.getBus().post(new FinishTagEventEvent());
                                    // "from_cart" opens the cart and "from_personal" the personal
                                    // center before finishing; any other value, including null,
                                    // only finishes.
                                    if ("from_cart".equals(loginContext)) {
                                        CartActivity.launch(RegisterActivity.this);

                                        finish();
                                    } else if ("from_personal".equals(loginContext)) {
                                        PersonalCenterActivity.launch(RegisterActivity.this);

                                        finish();
                                    } else {
                                        finish();
                                    }
                                }

                                @Override
                                public void onFail(MKBaseObject mkBaseObject) {
                                    clearLoadingView(LoadingUiType.DIALOGTOAST);
                                    UIUtil.toast(RegisterActivity.this, RegisterActivity.this.getResources().getString(R.string.register_fail));
                                }

                                @Override
                                public void onError() {
                                    clearLoadingView(LoadingUiType.DIALOGTOAST);
                                    ToastUtils.showText(RegisterActivity.this, getString(R.string.http_error));
                                }
                            });

                        }

                        @Override
                        public void onFailure(BaseBean baseBean) {
                            clearLoadingView(LoadingUiType.DIALOGTOAST);
                            // One specific server code is shown as a fixed resource message; any
                            // other failure shows the server's own message.
                            if ("30008".equals(baseBean.getCode())) {
                                UIUtil.toast(RegisterActivity.this, getResources().getString(R.string.phone_exit));
                            } else {
                                UIUtil.toast(RegisterActivity.this, baseBean.getMsg());
                            }
                        }

                        @Override
                        public void onError(Exception e) {
                            clearLoadingView(LoadingUiType.DIALOGTOAST);
                            ToastUtils.showText(RegisterActivity.this, getString(R.string.http_error));
                        }
                    });
        } else if (registerMode == modeBindPhone) {
            Intent intent = getIntent();
            // The token comes from the launching intent, not from storage, and becomes the session
            // token only when the bind succeeds.
            final String token = intent.getStringExtra(accessTokenExtraKey);
            UserCenter.bindAccount(phone,
                    edtRegisterPassword.getText().toString(),
                    edtRegisterCode.getText().toString(), null, token, new HttpEngine.CallBack<MKUser>() {
                        @Override
                        public void onSuccess(MKUser mkUser) {
                            RuntimeCache.saveAccessToken(token);
                            MKStorage.setStringValue("access_token", token);

                            Bus.getBus().post(new LoginSuccessEvent());
                            Bus.getBus().post(new FinishTagEventEvent());
                            // Must be set before finish(), because onDestroy signs the user out
                            // again in bind mode while this flag is still false.
                            loginSucceeded = true;
                            clearLoadingView(LoadingUiType.DIALOGTOAST);
                            finish();
                            // Starting an activity after finish() still works, because finish only
                            // schedules this activity's teardown.
                            PersonalCenterActivity.launch(RegisterActivity.this);
                        }

                        @Override
                        public void onFailure(BaseBean baseBean) {
                            clearLoadingView(LoadingUiType.DIALOGTOAST);
                            UIUtil.toast(RegisterActivity.this, baseBean.getMsg());
                        }

                        @Override
                        public void onError(Exception e) {
                            clearLoadingView(LoadingUiType.DIALOGTOAST);
                            UIUtil.toast(RegisterActivity.this, getString(R.string.http_error));
                        }
                    });
        }
    }

    /**
     * Requests a verification code for the typed phone. The caller disables the code button first,
     * and every path here that does not start the countdown turns it back on, so the button is
     * disabled only while a request is pending or the countdown runs.
     */
    public void onTimeOut() {
        String phone = edtRegisterPhone.getText().toString().replaceAll(" ", "");

        if (!NetworkUtils.isNetworkAvailable(RegisterActivity.this)) {
            ToastUtils.show(RegisterActivity.this, R.string.common_tip_network_broken);
            tvRegisterCode.setClickable(true);
            return;
        }

        MKUserCenter.sendMsg(phone, sendType, new MKBusinessListener() {

            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                com.lorrevo.mobile.utils.UIUtil.showToast(RegisterActivity.this, getResources().getString(R.string.code_send_success));
                tvRegisterCode.setClickable(false);
                // Storing the new timer in the field lets onInviteClick cancel the latest
                // countdown.
                codeCountdownTimer = new CheckCodeCountdownTimer();
                codeCountdownTimer.start();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                tvRegisterCode.setClickable(true);
                // The failure object is cast to MKBaseResponse to read its message, so onFail must
                // receive that type.
                MKBaseResponse mkBaseResponse = (MKBaseResponse) mkBaseObject;
                ToastUtils.showText(RegisterActivity.this, mkBaseResponse.getMsg());
            }

            @Override
            public void onError() {
                tvRegisterCode.setClickable(true);
                ToastUtils.showText(RegisterActivity.this, getString(R.string.http_error));
            }
        });
    }

    @Override
    protected boolean isClipboardCheckEnabled() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Input views are set up first; readIntentExtras must then run before applyTitles, which
        // shows the title and button text that readIntentExtras sets.
        RegisterUtil.setupInputViews(ivRegisterDelete, ivRegisterPwDelete, edtRegisterPhone, edtRegisterPassword, edtRegisterCode, butLoginRegister);

        readIntentExtras();
        applyTitles();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected String getPageName() {
        return "Register";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_register_main;
    }

    @Override
    @OnClick({R.id.iv_back, R.id.iv_register_delete, R.id.iv_register_pw_delete, R.id.tv_register_code,
            R.id.register_hide_password, R.id.register_show_password, R.id.but_login_register, R.id.tv_register_user, R.id.privacy_policy_tv})
    public void onClick(View v) {
        String phone = edtRegisterPhone.getText().toString().replaceAll(" ", "");
        switch (v.getId()) {
            case R.id.iv_back:
                // Leaving this way is treated as a cancelled login: the cached token is
                // overwritten and LoginCancelEvent is posted before closing. In bind mode
                // onDestroy then signs the user out as well, since loginSucceeded is still false.
                RuntimeCache.saveAccessToken("");
                Bus.getBus().post(new LoginCancelEvent());
                finish();
                break;

            case R.id.iv_register_delete:
                edtRegisterPhone.setText("");
                break;

            case R.id.tv_register_code:
                if (TextUtils.isEmpty(phone)) {
                    showShortToast(R.string.login_username);
                    return;
                } else if (!(phone.substring(0, 1).equals("1") && phone.length() > 10)) {
                    showShortToast(R.string.input_right_phone);
                    return;
                }
                // Disabled before the request so repeated taps cannot send several codes;
                // onTimeOut turns it back on along every path that does not start the countdown.
                tvRegisterCode.setClickable(false);
                onTimeOut();
                break;
            case R.id.iv_register_pw_delete:
                edtRegisterPassword.setText("");
                break;

            case R.id.register_hide_password:
                // Switches the field to visible text and swaps this icon for the other one;
                // setSelection puts the cursor back at the end after the input type changes.
                edtRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                edtRegisterPassword.setSelection(edtRegisterPassword.getText().length());
                registerShowPassword.setVisibility(View.VISIBLE);
                registerHidePassword.setVisibility(View.GONE);
                break;
            case R.id.register_show_password:
                // The reverse toggle: masks the text again and swaps the icons back.
                edtRegisterPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                edtRegisterPassword.setSelection(edtRegisterPassword.getText().length());
                registerShowPassword.setVisibility(View.GONE);
                registerHidePassword.setVisibility(View.VISIBLE);
                break;

            case R.id.tv_register_user:
                // The agreement page address is built from a string resource plus a fixed path.
                ProtocolHandleHelper.getInstance().openUrl(this, getString(R.string.outer_web_http_url) + "/serviceAgreement");
                break;

            case R.id.privacy_policy_tv:
                ProtocolHandleHelper.getInstance().openUrl(this, "http://asset.retail.example/m/privacypolicy.html");
                break;

            case R.id.but_login_register:
                // Checks run in order and stop at the first failure: the agreement box, the phone,
                // the code, then, outside bind mode, a password of at least 6 characters ("12345"
                // is rejected, "123456" passes).
                if (!cbAgree.isChecked()) {
                    ToastUtils.showText(this, getResources().getString(R.string.cb_agree));
                    return;
                }

                if (phone.equals("")) {
                    ToastUtils.showText(RegisterActivity.this, getResources().getString(R.string.login_username));
                    return;
                }
                if (edtRegisterCode.getText().toString().equals("")) {
                    ToastUtils.showText(RegisterActivity.this, getResources().getString(R.string.login_code));
                    return;
                }
                if (registerMode != modeBindPhone && edtRegisterPassword.getText().toString().equals("")) {
                    ToastUtils.showText(RegisterActivity.this, getResources().getString(R.string.login_input_password));
                    return;
                }
                if (registerMode != modeBindPhone && (edtRegisterPassword.getText().toString().length() < 6)) {
                    ToastUtils.showText(RegisterActivity.this, getResources().getString(R.string.right_password));
                    return;
                }
                submitRegistration();

                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // In bind mode, leaving without a successful bind undoes the pending sign-in: the token,
        // cached user name, cart count and push alias are overwritten, and the main screen is
        // opened.
        if (registerMode == modeBindPhone && !loginSucceeded) {
            MKUserCenter.clearToken();
            RuntimeCache.saveAccessToken("");
            MKStorage.setStringValue("user_name", " ");
            DataUtil.setCartNum(this, 0);
            JPushUtil.setAlias(this, "");
            startActivity(new Intent(this, MainActivity.class));
        }
        handler.removeCallbacksAndMessages(null);
        // Cancels any running countdown so its ticks do not update views of a destroyed activity.
        onInviteClick();
    }

    /**
     * Cancels and drops the current countdown; when no countdown exists, the null check makes this
     * do nothing.
     */
    public void onInviteClick() {
        if (codeCountdownTimer != null) {
            codeCountdownTimer.cancel();
            codeCountdownTimer = null;
        }
    }
}
