/*
 * Lets the user bind a membership card with a phone number and an SMS code. The code button checks
 * only that a number was typed, then asks MKUserCenter to send a code; on success a 60-second
 * countdown disables that button. The bind button runs checkInputs, shows a loading dialog and
 * calls bindingMembershipByPhone; on a typed success it posts UpdateMembershipCardListEvent on Bus
 * and closes the screen. The countDownTimer field is shared by startCountDown and onDestroy.
 */
package com.lorrevo.mobile.activity.binding.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.trade.cart.MembershipCardBindByPhoneResponse;
import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.event.UpdateMembershipCardListEvent;
import com.lorrevo.mobile.utils.Bus;

public class BindingMembershipPhoneActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_sms_code)
    EditText etSmsCode;
    @BindView(R.id.btn_code)
    Button btnCode;
    @BindView(R.id.btn_bind)
    Button btnBind;
    private CountDownTimer countDownTimer;

    public static void start(Context context) {
        Intent intent = new Intent(context, BindingMembershipPhoneActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_bind_membership_by_phone;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initViews() {
        setTitle(R.string.bind_membership_sms);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void reloadData() {

    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer exists only after a code was sent once, so it may still be null here;
        // cancelling it stops ticks that would otherwise keep updating the button after the screen
        // is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.btn_code, R.id.btn_bind})
    public void onViewClicked(View view) {
        // Both buttons share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.btn_code:
                // Sending a code needs only a non-empty number, so "123" passes here; the format
                // check runs only on bind.
                if (TextUtils.isEmpty(etPhone.getText().toString())) {
                    showShortToast(R.string.login_username);
                    return;
                }
                onInviteClick();
                break;
            case R.id.btn_bind:
                boolean flag = checkInputs();
                if (flag) {
                    bindMembership();
                }
                break;
        }
    }

    /**
     * Returns true only when both fields are filled and the number starts with "1" and is at least
     * 11 characters long. For example "12345678901" passes, while "22345678901" shows the
     * wrong-number toast. The empty-field branches show a toast and fall through to false.
     */
    private boolean checkInputs() {
        if (TextUtils.isEmpty(etPhone.getText().toString())) {
            showShortToast(R.string.login_username);
        } else if (TextUtils.isEmpty(etSmsCode.getText().toString())) {
            showShortToast(R.string.login_code);
        } else {
            String phone = etPhone.getText().toString();
            // substring(0, 1) cannot fail here, because an empty number was caught by the first
            // branch.
            String flag = phone.substring(0, 1);
            if (flag.equals("1") && phone.length() >= 11) {
                return true;
            } else {
                showShortToast(R.string.input_right_phone);
                return false;
            }
        }
        return false;
    }

    /**
     * 发送短信验证码
     */
    private void onInviteClick() {
        // Spaces are stripped from the number sent for the code.
        String phone = etPhone.getText().toString().replaceAll(" ", "");
        MKUserCenter.sendMsg(phone, "5", new MKBusinessListener() {

            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                showShortToast(R.string.code_send_success);
                startCountDown();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                MKBaseResponse baseResponse = (MKBaseResponse) mkBaseObject;
                // One fixed result code gets its own prepared message; any other failure shows the
                // server's message.
                if (baseResponse.getCode().equals("30010")) {
                    showShortToast(R.string.forget_code);
                } else {
                    showLongToast(baseResponse.getMsg());
                }
            }

            @Override
            public void onError() {
                showShortToast(R.string.http_error);
            }
        });
    }

    private void bindMembership() {
        // Each of the three callbacks clears this dialog, so it never outlives the request.
        showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
        MKUserCenter.bindingMembershipByPhone(etPhone.getText().toString(), etSmsCode.getText().toString(), new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                // The screen closes only for a response of this type; any other object just clears
                // the dialog and leaves the screen open.
                if (mkBaseObject instanceof MembershipCardBindByPhoneResponse) {
                    MembershipCardBindByPhoneResponse response = (MembershipCardBindByPhoneResponse) mkBaseObject;

                    showLongToast(response.getMsg());

                    // The event is posted before finish so that screens listening on Bus can
                    // reload their card lists.
                    Bus.getBus().post(new UpdateMembershipCardListEvent());
                    finish();
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
                showLongToast(mkBaseObject.getMsg());
            }

            @Override
            public void onError() {
                clearLoadingView(LoadingUiType.DIALOGTOAST);
            }
        });
    }

    /**
     *下发验证码倒计时
     */
    final void startCountDown() {
        // The button stays disabled until onFinish, so a new code cannot be requested
        // mid-countdown.
        btnCode.setEnabled(false);
        // The timer is made once and reused; when it already exists it is cancelled and then
        // started again, so the countdown restarts from 60 s.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(60000, 1000) {

                /**
                 * Callback fired on regular interval.
                 *
                 * @param millisUntilFinished The amount of time until finished.
                 */
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division gives whole seconds left, e.g. 59400 ms shows 59.
                    btnCode.setText(
                            getString(R.string.resend, millisUntilFinished / 1000));
                }

                /**
                 * Callback fired when the time is up.
                 */
                @Override
                public void onFinish() {
                    btnCode.setEnabled(true);
                }
            };
        } else {
            countDownTimer.cancel();
        }
        countDownTimer.start();
    }
}
