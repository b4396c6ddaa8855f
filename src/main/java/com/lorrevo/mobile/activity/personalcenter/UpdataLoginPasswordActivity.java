/*
 * Lets the user change the login password through phone verification. initData reads the stored
 * phone number and shows it masked. onClickMode handles two controls: the send-code button starts
 * a 60-second countdown and asks MKUserCenter to send a code, and submit checks that the code and
 * new password are filled in and the network is up before calling UserCenter.resetPassword. The
 * countdown timer field is replaced on each send and cleared by onTimeOut, which also runs from
 * onDestroy. A successful reset stores the returned access token in RuntimeCache and closes the
 * screen.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUser;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.dataware.network.RuntimeCache;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.business.UserCenter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.network.BaseBean;
import com.lorrevo.mobile.network.HttpEngine;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.widget.InputEditText;

public class UpdataLoginPasswordActivity extends BaseActivity{

    @BindView(R.id.updata_login_phone)
    public TextView updataLoginPhone;
    @BindView(R.id.updata_verification_code_et)
    public InputEditText updataVerificationCodeEt;
    @BindView(R.id.updata_verification_code_btn)
    public TextView updataVerificationCodeBtn;
    @BindView(R.id.updata_new_password_et)
    public InputEditText updataNewPasswordEt;
    private InputMethodManager inputMethodManager2;
    private CheckCodeCountdownTimer countdownTimer;
    private String phone;
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_updata_login_password;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected String getPageName() {
        return "ChangePassword";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.updata_login_password_tv);
        inputMethodManager2 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Null when nothing is stored under "phone"; both requests below then receive that same
        // value.
        phone= MKStorage.getStringValue("phone", null);
        // Show the phone number with its middle digits masked
        if (!TextUtils.isEmpty(phone) && phone.length()>10)
        {
            // Keeps the first three characters and everything from index 7 on, so 12345678901
            // becomes 123****8901; the length check above makes sure index 7 exists, and shorter
            // numbers leave the label unchanged.
            String  phoneF=phone.substring(0,3)+"****"+phone.substring(7,phone.length());
            updataLoginPhone.setText(phoneF);
        }
    }

    @Override
    protected void loadData() {
        // loadData only closes the screen.
        this.finish();
    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }
    @OnClick({R.id.updata_verification_code_btn, R.id.updata_login_password_subimt})
    public void onClickMode(View view) {
        // Branches on the id because one method serves both bound clicks.
        if(view.getId()==R.id.updata_verification_code_btn)
        {
            // The button is disabled and the countdown started before the request, so the
            // countdown runs whatever the outcome; SendCodeListener takes no action on any
            // callback.
            onInviteClick();
            MKUserCenter.sendMsg(phone, "2", new SendCodeListener(this));
        }
        else if(view.getId()==R.id.updata_login_password_subimt)
        {
            String code=updataVerificationCodeEt.getText().toString();
            String newPassword=updataNewPasswordEt.getText().toString();

            // Checks run in the order code, new password, network, so only the first problem is
            // reported.
            if (TextUtils.isEmpty(code)) {
                showShortToast(R.string.updata_login_password_used_toast);
            } else if (TextUtils.isEmpty(newPassword)) {
                showShortToast(R.string.updata_login_new_password_used_toast);
            } else {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    // Each of ResetPasswordCallback's three outcomes removes this dialog.
                    showLoadingWithFlag(LoadingUiType.DIALOGTOAST,true);
                    UserCenter.resetPassword(phone, code, newPassword, new ResetPasswordCallback(this));
                } else {
                    showShortToast(R.string.network_error);
                }
            }
        }
    }

    private void onInviteClick() {
        updataVerificationCodeBtn.setEnabled(false);
        // Cancels any running countdown first so two timers never update the button at once.
        onTimeOut();
        countdownTimer = new CheckCodeCountdownTimer();
        countdownTimer.start();
    }
    /**
     * Does nothing when no timer exists; otherwise it cancels the timer and drops the reference,
     * so a repeated call also does nothing.
     */
    public void onTimeOut() {
        if (null != countdownTimer) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer change the button once the screen is gone.
        onTimeOut();
    }
    private class CheckCodeCountdownTimer extends CountDownTimer {
        public CheckCodeCountdownTimer() {
            // Runs for 60000 ms with a tick every 1000 ms.
            super(60000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division turns the remaining milliseconds into whole seconds, so 59400 ms
            // shows 59.
            updataVerificationCodeBtn.setText(String.format("%d秒重发", millisUntilFinished / 1000));
            // The gray style is reapplied on every tick and is replaced only when onFinish
            // restores the green one.
            updataVerificationCodeBtn.setBackgroundResource(R.drawable.gray_white_fram_circle_radiu);
            updataVerificationCodeBtn.setTextColor(ContextCompat.getColor(UpdataLoginPasswordActivity.this,R.color.common_gray));
        }


        @Override
        public void onFinish() {
            // Re-enables the button so a new code can be requested, and restores the green style.
            updataVerificationCodeBtn.setText("重新获取");
            updataVerificationCodeBtn.setEnabled(true);
            updataVerificationCodeBtn.setTextColor(ContextCompat.getColor(UpdataLoginPasswordActivity.this,R.color.common_green));
            updataVerificationCodeBtn.setBackgroundResource(R.drawable.green_white_fram_circle_radiu);
        }

    }

    public static void launch(Activity activity)
    {
        activity.startActivity(new Intent(activity,UpdataLoginPasswordActivity.class));
    }

    /**
     * Receives the send-code result without acting on any of its three outcomes.
     */
    static class SendCodeListener implements MKBusinessListener {
        final UpdataLoginPasswordActivity activity;

        SendCodeListener(UpdataLoginPasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(MKBaseObject object) {}

        @Override
        public void onFail(MKBaseObject object) {}

        @Override
        public void onError() {}
    }

    static class ResetPasswordCallback implements HttpEngine.CallBack<MKUser> {
        final UpdataLoginPasswordActivity activity;

        ResetPasswordCallback(UpdataLoginPasswordActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(MKUser user) {
            activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
            activity.showShortToast(R.string.updata_login_password_password_modification_success);
            // The token from the returned user replaces the cached access token before the screen
            // closes.
            RuntimeCache.saveAccessToken(user.getAccess_token());
            activity.finish();
        }

        @Override
        public void onFailure(BaseBean bean) {
            activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
            // Shows the server's message and leaves the form open with its input.
            activity.showLongToast(bean.getMsg());
        }

        @Override
        public void onError(Exception e) {
            // An exception only removes the dialog; no message is shown.
            activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
        }
    }
}
