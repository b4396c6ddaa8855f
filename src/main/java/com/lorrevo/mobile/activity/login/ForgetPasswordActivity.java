/*
 * Password-reset screen: the user enters a phone number, asks for an SMS code, then submits the
 * code together with a new password. Butter Knife fills the view fields and routes clicks into
 * onClick, which checks the input and calls onTimeOut to request a code or submitReset to reset. A
 * successful code request starts a one-second Timer that counts the shared volatile second field
 * down from 60. Each button update is posted through uiHandler to the main thread, and onDestroy
 * cancels the timer and clears any pending posts. A successful reset stores the returned access
 * token and closes the screen.
 */
package com.lorrevo.mobile.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUser;
import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.dataware.network.RuntimeCache;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.business.UserCenter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.network.BaseBean;
import com.lorrevo.mobile.network.HttpEngine;
import com.lorrevo.mobile.utils.RegisterUtil;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.UIUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created anew on each successful code request. It is cancelled from its own task when the
     * count ends, and from onDestroy.
     */
    Timer timer;
    /**
     * Seconds left on the resend countdown. The Timer thread writes it, hence volatile. It is set
     * back to 60 when a count finishes, so the next countdown starts full.
     */
    volatile int second = 60;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.edt_forget_phone)
    EditText edtForgetPhone;
    @BindView(R.id.edt_forget_code)
    EditText edtForgetCode;
    @BindView(R.id.tv_forget_code)
    TextView tvForgetCode;
    @BindView(R.id.edt_forget_password)
    EditText edtForgetPassword;
    @BindView(R.id.forget_show_password)
    ImageView forgetShowPassword;
    @BindView(R.id.but_login_forget)
    Button butLoginForget;
    @BindView(R.id.ll_forhet_container)
    LinearLayout llForhetContainer;
    @BindView(R.id.iv_forget_delete)
    ImageView ivForgetDelete;
    @BindView(R.id.iv_forget_delete_pw)
    ImageView ivForgetDeletePw;
    @BindView(R.id.forget_hide_password)
    ImageView forgetHidePassword;

    /**
     * Created while the activity is built on the main thread, so runnables posted from the Timer
     * thread update views on the UI thread.
     */
    Handler uiHandler = new Handler();

    @Override
    protected boolean isClipboardCheckEnabled() {
        return false;
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_forget_password_main;
    }

    @Override
    protected String getPageName() {
        return "ForgetPassword";
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        RegisterUtil.setupInputViews(ivForgetDelete, ivForgetDeletePw, edtForgetPhone, edtForgetPassword,edtForgetCode,butLoginForget);
        setupPasswordFilter();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Caps the new password at 16 characters and drops anything but digits and ASCII letters as
     * they are typed. setFilters replaces any filters set on the field before this call.
     */
    private void setupPasswordFilter() {
        edtForgetPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16),
                DigitsKeyListener.getInstance("1234567890abcdefghijklmnopqrstuvwxyzQWERTYUIOPASDFGHJKLZXCVBNM")});
    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void refreshOnResume() {

    }

    private void submitReset() {
        // Each of the three callbacks clears the loading dialog shown here, so any new callback
        // path must clear it too.
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        // Spaces are stripped from the phone number, matching the check in onClick, while the code
        // and the password are sent as typed.
        UserCenter.resetPassword(edtForgetPhone.getText().toString().replaceAll(" ", ""), edtForgetCode.getText().toString(), edtForgetPassword.getText().toString(), new HttpEngine.CallBack<MKUser>() {
            @Override
            public void onSuccess(MKUser result) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.reset));
                // The returned access token is saved before the screen closes.
                RuntimeCache.saveAccessToken(result.getAccess_token());
                finish();
            }

            @Override
            public void onFailure(BaseBean failure) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                // A server message that is empty or holds only letters and spaces is replaced by
                // the generic http_error text.
                ToastUtils.show(ForgetPasswordActivity.this, FriendlyMsgMaker.getFriendlyMessage(failure.getMsg(), getString(R.string.http_error)));
            }

            @Override
            public void onError(Exception e) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.http_error));
            }
        });

    }


    /**
     * Requests an SMS code for the phone number with spaces removed. The caller has already
     * disabled tvForgetCode. Success starts the countdown, while a failure or an error makes the
     * button clickable again so the user can retry.
     */
    public void onTimeOut() {
        MKUserCenter.sendMsg(edtForgetPhone.getText().toString().replaceAll(" ", ""), "2", new MKBusinessListener() {

            @Override
            public void onSuccess(MKBaseObject mkBaseResponse) {
                tvForgetCode.setClickable(false);
                onInviteClick();
                UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.code_send_success));
            }

            @Override
            public void onFail(MKBaseObject mkBaseResponse) {
                // Code "30010" gets its own forget_code message; any other failure falls back to
                // the server text through FriendlyMsgMaker. The cast requires onFail to receive an
                // MKBaseResponse.
                if (((MKBaseResponse) mkBaseResponse).getCode().equals("30010")) {
                    ToastUtils.show(ForgetPasswordActivity.this, getResources().getString(R.string.forget_code));
                } else {
                    ToastUtils.show(ForgetPasswordActivity.this, FriendlyMsgMaker.getFriendlyMessage(mkBaseResponse.getMsg(), getString(R.string.http_error)));
                }
                tvForgetCode.setClickable(true);

            }

            @Override
            public void onError() {
                tvForgetCode.setClickable(true);
                UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.http_error));
            }
        });
    }

    /**
     * Runs the resend countdown with a first tick at once and then one every 1000 ms. Starting
     * from 60, the ticks show 60, 59 and so on down to 1. On the 61st tick, about 60 s after the
     * start, the button is restored.
     */
    public void onInviteClick() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The count is copied before posting, so the runnable shows this tick's value even
                // if the Timer thread has already decremented second by the time it runs.
                final int shown = second;
                if (shown > 0) {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvForgetCode.setBackgroundResource(R.drawable.btn_grey_frame);
                            tvForgetCode.setTextColor(getResources().getColor(R.color.default_gray_9));
                            tvForgetCode.setText("剩余" + String.valueOf(shown) + "秒");
                            tvForgetCode.setClickable(false);
                        }
                    });
                } else {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            tvForgetCode.setBackgroundResource(R.drawable.button_2);
                            tvForgetCode.setTextColor(getResources().getColor(R.color.white));
                            tvForgetCode.setClickable(true);
                            tvForgetCode.setText(getResources().getString(R.string.getcode));
                            tvForgetCode.setClickable(true);


                        }
                    });
                    // At 0 the button's normal state is posted, the count is set back to 60 and
                    // the timer is cancelled. The decrement below is skipped.
                    second = 60;
                    timer.cancel();
                    return;
                }
                second--;
            }
        }, 0, 1000);
    }

    /**
     * The hardware back key opens LoginActivity instead of returning to the previous screen.
     * Returning true stops the default back handling. The on-screen iv_back button only calls
     * finish().
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_back, R.id.tv_forget_code, R.id.but_login_forget, R.id.iv_forget_delete_pw, R.id.iv_forget_delete, R.id.forget_show_password, R.id.forget_hide_password})
    @Override
    public void onClick(View v) {
        // Read once for both the code-request check and the submit check. Spaces are removed, so
        // input such as "138 0000 0000" counts as 11 characters.
        String str = edtForgetPhone.getText().toString().replaceAll(" ", "");

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_forget_delete:
                edtForgetPhone.setText("");
                break;
            case R.id.tv_forget_code:
                // Only numbers of at least 11 characters, after spaces are removed, are accepted.
                // Ten characters or fewer, including an empty field, shows input_right_phone.
                if (str.equals("") || str.length() <= 10) {
                    UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.input_right_phone));
                    return;
                } else {
                    // Disabled before the request, so repeated taps cannot send several codes
                    // while one is pending. The callbacks in onTimeOut decide when it becomes
                    // clickable again.
                    tvForgetCode.setClickable(false);
                    onTimeOut();
                }
                break;
            case R.id.iv_forget_delete_pw:
                edtForgetPassword.setText("");
                break;
            // The hide icon is visible while the text is masked. Tapping it unmasks the password
            // and swaps in the show icon; forget_show_password does the reverse.
            case R.id.forget_hide_password:
                edtForgetPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                // The cursor is put back at the end of the text after the input type changes.
                edtForgetPassword.setSelection(edtForgetPassword.getText().length());
                forgetHidePassword.setVisibility(View.GONE);
                forgetShowPassword.setVisibility(View.VISIBLE);
                break;
            case R.id.forget_show_password:
                edtForgetPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                edtForgetPassword.setSelection(edtForgetPassword.getText().length());
                forgetHidePassword.setVisibility(View.VISIBLE);
                forgetShowPassword.setVisibility(View.GONE);
                break;
            case R.id.but_login_forget:
                // The checks run in the order phone, code, password, and only the first problem is
                // shown. The password must be 6 to 16 characters, so "abc12" shows right_password.
                if (str.equals("")) {
                    UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.login_username));
                    return;
                } else {
                    if (edtForgetCode.getText().toString().equals("")) {
                        UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.login_code));
                        return;
                    } else {
                        if (edtForgetPassword.getText().toString().equals("")) {
                            UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.login_input_password));
                        } else if (edtForgetPassword.getText().toString().length() < 6 || edtForgetPassword.getText().toString().length() > 16) {
                            UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.right_password));
                        } else {
                            submitReset();
                        }
                    }

                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops further ticks. Removing every pending callback keeps
        // runnables that were already posted from touching tvForgetCode after destroy.
        if (timer != null) {
            timer.cancel();
        }
        uiHandler.removeCallbacksAndMessages(null);
    }
}
