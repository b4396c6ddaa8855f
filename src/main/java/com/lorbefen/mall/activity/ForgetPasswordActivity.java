/*
 * Password-reset screen where the user enters a phone number, an SMS code and a new password. A
 * single onClick handles all seven bound clickable views and validates input before any network
 * call. A valid phone number leads to MKUserCenter.sendMsg, and a complete form leads to
 * MKUserCenter.forgetPassword. After a code is sent, a Timer counts down from 60 on a background
 * thread and posts label updates through handler to the main thread, then makes the code button
 * clickable again. The phone text always has its spaces removed before use, and the back key opens
 * LoginActivity instead of just closing.
 */
package com.lorbefen.mall.activity;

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
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.utils.RegisterUtil;
import com.lorrevo.mobile.utils.StatusBarUtil;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorbefen.mall.utils.UIUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ForgetPasswordActivity extends BaseFragmentActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_forget_delete)
    ImageView ivForgetDelete;
    @BindView(R.id.iv_forget_delete_pw)
    ImageView ivForgetDeletePw;
    @BindView(R.id.ll_forhet_container)
    LinearLayout llForhetContainer;
    @BindView(R.id.edt_forget_phone)
    EditText edtForgetPhone;
    @BindView(R.id.edt_forget_password)
    EditText edtForgetPassword;
    @BindView(R.id.edt_forget_code)
    EditText edtForgetCode;
    @BindView(R.id.tv_forget_code)
    TextView tvForgetCode;
    @BindView(R.id.forget_show_password)
    ImageView forgetShowPassword;
    @BindView(R.id.forget_hide_password)
    ImageView forgetHidePassword;
    @BindView(R.id.but_login_forget)
    Button butLoginForget;

    /**
     * None of these six fields is assigned or read in this class.
     */
    private EditText edtAccount;
    private EditText edtSecond;
    private EditText edtHidden;
    private ImageView ivIcon;
    private TextView tvTitle;
    private TextView tvHint;

    /**
     * A new Timer is created on each startCountDown; the timer cancels itself when the count
     * reaches zero.
     */
    Timer countDownTimer;
    /**
     * Read and decremented on the timer thread and reset to 60 there when the countdown ends, so
     * the next countdown starts from 60 again.
     */
    int countdownSeconds = 60;
    /**
     * Created while the activity is constructed, so it posts to that thread's looper; the
     * countdown uses it to touch views off the timer thread.
     */
    Handler handler = new Handler();


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password_main);
        // Must follow setContentView; the @BindView fields are null until this runs.
        ButterKnife.bind(this);

        initSlidr();
        RegisterUtil.setupInputViews(ivForgetDelete, ivForgetDeletePw, edtForgetPhone,
                edtForgetPassword, edtForgetCode, butLoginForget);

        //状态栏变色
        StatusBarUtil.applyStatusBar(this);
        //密码输入限制
        initPasswordFilter();
    }

    private void initPasswordFilter() {
        // Caps input at 16 characters, matching the upper limit checked on submit. Used as a
        // filter, the DigitsKeyListener drops any character outside ASCII letters and digits, so
        // pasting "ab_c!" leaves "abc".
        edtForgetPassword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), DigitsKeyListener.getInstance("1234567890abcdefghijklmnopqrstuvwxyzQWERTYUIOPASDFGHJKLZXCVBNM")});
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        //设置不允许做滑动恢复
        return false;
    }

    private void initSlidr() {
        // edge(true) limits the swipe-to-close gesture to drags that start at the screen edge.
        SlidrConfig config = new SlidrConfig.Builder().edge(true)
                .build();
        Slidr.attach(this, config);
    }

    private void resetPassword() {
        showLoading(false);
        // Only the phone has spaces stripped; code and password are sent exactly as typed. onClick
        // calls this only after all submit checks pass.
        MKUserCenter.forgetPassword(edtForgetPhone.getText().toString().replaceAll(" ", ""), edtForgetCode.getText().toString(),
                edtForgetPassword.getText().toString(), new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject mkBaseObject) {
                        dismissLoading();
                        UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.reset));
                        // Closing on success returns to whatever screen is below, unlike the back
                        // key, which opens LoginActivity explicitly.
                        finish();
                    }

                    @Override
                    public void onFail(MKBaseObject mkBaseObject) {
                        dismissLoading();
                        // The cast assumes failures from forgetPassword arrive as MKBaseResponse
                        // so the server message can be shown.
                        MKBaseResponse response = (MKBaseResponse) mkBaseObject;
                        ToastUtils.showToast(ForgetPasswordActivity.this, response.getMsg());
                    }

                    @Override
                    public void onError() {
                        dismissLoading();
                        UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.http_error));
                    }
                });
    }

    /**
     * Starts the countdown only on success; the button stays clickable while the request is in
     * flight.
     */
    public void sendVerificationCode() {
        MKUserCenter.sendMsg(edtForgetPhone.getText().toString().replaceAll(" ", ""), "2", new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                // Blocks repeat requests while the countdown runs; the final timer tick makes the
                // button clickable again.
                tvForgetCode.setClickable(false);
                startCountDown();
                UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.code_send_success));
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                MKBaseResponse response = (MKBaseResponse) mkBaseObject;
                // This one response code selects a local string resource; every other failure code
                // shows the server's message.
                if (response.getCode().equals("30010"))
                    ToastUtils.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.forget_code));

                else
                    ToastUtils.showToast(ForgetPasswordActivity.this, response.getMsg());
            }

            @Override
            public void onError() {
                // A network error leaves the button usable so the user can retry at once.
                tvForgetCode.setClickable(true);
                UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.http_error));
            }
        });
    }

    /**
     * Runs first at once (delay 0), then every 1000 ms. The label shows 60 at 0 s and 1 at 59 s,
     * and the tick at 60 s restores the button.
     */
    public void startCountDown() {
        countDownTimer = new Timer();
        countDownTimer.schedule(new TimerTask() {
                                    @Override
                                    public void run() {
                                        if (countdownSeconds > 0) {
                                            // The value is copied because countdownSeconds is
                                            // decremented right after posting, before the posted
                                            // Runnable runs on the main thread.
                                            final int seconds = countdownSeconds;
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    tvForgetCode.setBackgroundResource(R.drawable.btn_grey_frame);
                                                    tvForgetCode.setTextColor(getResources().getColor(R.color.default_gray_9));
                                                    tvForgetCode.setText("剩余" + String.valueOf(seconds) + "秒");
                                                }
                                            });
                                            countdownSeconds--;
                                        } else {
                                            //倒计时结束后要执行的操作
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    tvForgetCode.setBackgroundResource(R.drawable.btn_grey_frame);
                                                    tvForgetCode.setTextColor(getResources().getColor(R.color.themeColor));
                                                    tvForgetCode.setClickable(true);
                                                    tvForgetCode.setText(getResources().getString(R.string.getcode));
                                                }
                                            });
                                            // Reset before cancel so a later startCountDown starts
                                            // a full 60 seconds with a fresh Timer.
                                            countdownSeconds = 60;
                                            countDownTimer.cancel();
                                        }
                                    }
                                }
                , 0, 1000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the key-down half of a back press opens LoginActivity and finishes; returning true
        // keeps super from also handling it. Other keys go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                Intent i = new Intent(ForgetPasswordActivity.this,
                        LoginActivity.class);
                startActivity(i);
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_back, R.id.iv_forget_delete, R.id.tv_forget_code, R.id.iv_forget_delete_pw,
            R.id.forget_hide_password,R.id.forget_show_password,R.id.but_login_forget})
    @Override
    public void onClick(View v) {
        // Read once before the switch because both the code-request and the submit branches check
        // it.
        String phone = edtForgetPhone.getText().toString().replaceAll(" ", "");
        switch (v.getId()) {
            case R.id.iv_back:
                finish();

                break;
            case R.id.iv_forget_delete:
                edtForgetPhone.setText("");
                break;
            case R.id.tv_forget_code:
                // Only length is checked: after spaces are removed, 10 characters are rejected and
                // 11 pass, whatever the characters are. The empty check is already covered by the
                // length test.
                if (phone.equals("")|| phone.length() <= 10) {
                    UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.input_right_phone));
                } else {
                    sendVerificationCode();
                }

                break;

            case R.id.iv_forget_delete_pw:
                edtForgetPassword.setText("");
                break;
            case R.id.forget_hide_password:
                // Showing the text changes the input type, and then the icons swap so the other
                // eye icon reverses this in the branch below.
                edtForgetPassword.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                //光标移到末尾
                edtForgetPassword.setSelection(edtForgetPassword.getText().length());
                //将眼睛状态设置为显示
                forgetHidePassword.setVisibility(View.GONE);
                forgetShowPassword.setVisibility(View.VISIBLE);
                break;
            case R.id.forget_show_password:
                edtForgetPassword.setInputType(InputType.TYPE_CLASS_TEXT
                        | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                //光标移到末尾
               edtForgetPassword.setSelection(edtForgetPassword.getText().length());
                //将眼睛状态设置为隐藏
                forgetHidePassword.setVisibility(View.VISIBLE);
                forgetShowPassword.setVisibility(View.GONE);
                break;
            case R.id.but_login_forget:

                // Checks run in order: phone, code, empty password, then length 6 to 16. Only the
                // first failing check shows its toast, so a 5-character password gives
                // right_password only when phone and code are filled.
                if(phone.equals("")){
                    UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.login_username));
                }else if(edtForgetCode.getText().toString().equals("")){
                    UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.login_code));

                }else if (edtForgetPassword.getText().toString().equals("")) {
                    UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.login_input_password));

                }else if(edtForgetPassword.getText().toString().length()<6 ||edtForgetPassword.getText().toString().length()>16){
                    UIUtil.showToast(ForgetPasswordActivity.this, getResources().getString(R.string.right_password));

                }else {
                    resetPassword();
                }

                break;

        }

    }

}
