/*
 * Login screen that checks the typed account and password, signs in through MKUserCenter, then
 * loads the user profile. It stores two profile values, posts a LoginEvent over EventBus and
 * closes. initViews records how the screen was opened: a VIEW intent sets fromViewAction,
 * otherwise the loginContext extra is read, and that choice later decides the event's payload.
 * onClick receives every bound click and acts on back, the password visibility toggle and the
 * login button. The static launch helpers start the screen with a loginContext extra.
 */
package com.lorrevo.mobile.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.userInfo.MKUserInfoResponse;
import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.utils.LoginUtil;
import com.lorbefen.mall.activity.BrowserActivity;
import com.lorbefen.mall.event.LoginEvent;
import com.lorbefen.mall.fragment.home.HomeFragment;
import com.lorbefen.mall.utils.L;
import com.lorbefen.mall.utils.UIUtil;

public class LoginMainActivity extends BaseActivity {
    @BindView(R.id.edt_login_phone)
    EditText edtLoginPhone;
    @BindView(R.id.share_wechat1)
    TextView shareWechat1;
    @BindView(R.id.share_sina)
    TextView shareSina;
    @BindView(R.id.share_qq)
    TextView shareQq;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_login_register)
    TextView tvLoginRegister;
    @BindView(R.id.ll_login_register)
    LinearLayout llLoginRegister;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.edt_login_password)
    EditText edtLoginPassword;
    @BindView(R.id.but_login_login)
    Button butLoginLogin;
    @BindView(R.id.login_show_password)
    ImageView loginShowPassword;
    @BindView(R.id.ll_login_container)
    LinearLayout llLoginContainer;

    /**
     * Read from the "loginContext" extra. It is null when the screen was opened by a VIEW intent
     * or without the extra. When non-empty, it becomes the payload of the LoginEvent posted after
     * login.
     */
    String loginContext;
    /**
     * True only for an ACTION_VIEW intent, in which case loginContext is never read and stays
     * null.
     */
    boolean fromViewAction;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_main;
    }

    @Override
    protected boolean isToolbarHidden() {
        return false;
    }

    @Override
    protected void onCreateExtra(Bundle savedInstanceState) {

    }

    /**
     * ButterKnife.bind must run before anything else here, because every following line uses bound
     * fields.
     */
    @Override
    protected void initViews() {
        ButterKnife.bind(this);
        if (getIntent() != null) {
            if (Intent.ACTION_VIEW.equals(getIntent().getAction())) {
                fromViewAction = true;
            } else {
                loginContext = getIntent().getStringExtra("loginContext");
            }
        }
        LoginUtil.setupContainer(this,llLoginContainer);
        // This runs after binding on purpose: setting a click listener marks a view clickable, so
        // doing it in the other order would undo this.
        butLoginLogin.setClickable(false);
        // Seeds the toggle state that onClick reads; "hide_password" means the password is
        // currently masked.
        loginShowPassword.setTag("hide_password");
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initExtras() {

    }

    @Override
    protected void initListeners() {

    }

    @OnClick({R.id.share_wechat1, R.id.share_sina, R.id.share_qq, R.id.iv_back, R.id.ll_login_register, R.id.tv_forget_password, R.id.login_show_password, R.id.but_login_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.login_show_password:
                // Two-state toggle kept in the view tag. A click in the "hide_password" state
                // shows the text and flips the tag to "show_password", and the next click reverses
                // both. A view carrying neither tag is left unchanged.
                if ("hide_password".equals(view.getTag())) {
                    edtLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    // Putting the selection at the text length keeps the cursor after the last
                    // character once the input type has changed.
                    edtLoginPassword.setSelection(edtLoginPassword.getText().length());
                    loginShowPassword.setTag("show_password");
                } else if ("show_password".equals(view.getTag())) {
                    edtLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edtLoginPassword.setSelection(edtLoginPassword.getText().length());
                    loginShowPassword.setTag("hide_password");
                }
                break;
            case R.id.but_login_login:
                attemptLogin();
                break;
        }
    }

    /**
     * Checks run in order: empty account, empty password, then unrecognized account type. Each
     * failing check shows a toast and returns before any network call.
     */
    private void attemptLogin() {
        if (TextUtils.isEmpty(edtLoginPhone.getText())) {
            UIUtil.showToast(this, "请输入用户名");
            return;
        }
        if (TextUtils.isEmpty(edtLoginPassword.getText())) {
            UIUtil.showToast(this, "请输入密码");
            return;
        }
        // A result of -1 means the account text is not accepted. Any other value is passed to
        // login as the account type.
        int loginType = LoginUtil.getAccountType(edtLoginPhone.getText().toString());
        if (loginType == -1) {
            UIUtil.showToast(this, "请正确输入用户账号");
            return;
        }
        // A two-step chain: user info is requested only after login succeeds. A failure at either
        // step shows the server's message, and a network error shows a generic toast. In both
        // cases the screen stays open so the user can try again.
        MKUserCenter.login(edtLoginPhone.getText().toString(), edtLoginPassword.getText().toString(), loginType, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject result) {
                MKUserCenter.getUserInfo(new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject mkBaseObject) {
                        MKUserInfoResponse mkUserInfoResponse = (MKUserInfoResponse) mkBaseObject;
                        // The user name and invitation code go into MKStorage under "user_name"
                        // and "selfCode"; the log line reads the name back.
                        MKStorage.setStringValue("user_name", mkUserInfoResponse.getData().getUser().getUser_name());
                        MKStorage.setStringValue("selfCode", mkUserInfoResponse.getData().getUser().getInvitation_code());
                        L.log("user_name: " + MKStorage.getStringValue("user_name", ""));

                        // Sets the event payload in priority order. Example: opened by
                        // launchFromActivity(a, "cart") gives LoginEvent("cart"); a VIEW intent
                        // gives BrowserActivity's class name; otherwise the payload is
                        // HomeFragment.TAG.
                        if (!TextUtils.isEmpty(loginContext)) {
                            EventBus.getDefault().post(new LoginEvent(loginContext));
                        } else if (fromViewAction) {
                            EventBus.getDefault().post(new LoginEvent(BrowserActivity.class.getName()));
                        } else {
                            EventBus.getDefault().post(new LoginEvent(HomeFragment.TAG));
                        }
                        // finish runs only after both calls succeed and the event has been posted.
                        finish();
                    }

                    @Override
                    public void onFail(MKBaseObject mkBaseObject) {
                        UIUtil.showToast(LoginMainActivity.this, mkBaseObject.getMsg());
                    }

                    @Override
                    public void onError() {
                        UIUtil.showToast(LoginMainActivity.this, "网络连接异常");
                    }
                });
            }

            @Override
            public void onFail(MKBaseObject result) {
                UIUtil.showToast(LoginMainActivity.this, result.getMsg());
            }

            @Override
            public void onError() {
                UIUtil.showToast(LoginMainActivity.this, getResources().getString(R.string.http_error));
            }
        });
    }

    /**
     * Passing a null or empty loginContext makes a successful login post the HomeFragment.TAG
     * event.
     */
    public static void launchFromActivity(Activity activity, String loginContext) {
        Intent intent = new Intent(activity, LoginMainActivity.class);
        intent.putExtra("loginContext", loginContext);
        activity.startActivity(intent);
    }

    public static void launchFromFragment(Fragment fragment, String loginContext) {
        // Takes the fragment's activity as the intent's context but starts the screen through the
        // fragment.
        Intent intent = new Intent(fragment.getActivity(), LoginMainActivity.class);
        intent.putExtra("loginContext", loginContext);
        fragment.startActivity(intent);
    }
}
