/*
 * A screen that binds a phone number to the user account. The user requests a code for the typed
 * number, then submits the number and the code. The activity itself listens for the bind request,
 * and its onSuccess saves the number and opens AlreadyBindingPhoneActivity. phoneNumber is shared
 * between the submit branch and onSuccess, so it carries the value typed at submit time. loadData
 * only closes the screen.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.CountDownButton;

public class BindingPhoneActivity extends BaseActivity implements MKBusinessListener {
    @BindView(R.id.binding_phone_phone_et)
    public EditText bindingPhonePhoneEt;
    @BindView(R.id.binding_phone_verification_code_et)
    public EditText bindingPhoneVerificationCodeEt;
    @BindView(R.id.binding_phone_code_tv)
    public CountDownButton bindingPhoneCodeTv;
    /**
     * Set on each submit click and read in onSuccess. It stays null until the first submit.
     */
    private String phoneNumber = null;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, BindingPhoneActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_binding_phone;
    }

    @OnClick({R.id.binding_phone_subimt, R.id.binding_phone_code_tv})
    public void onClickMode(View view) {
        switch (view.getId()) {
            case R.id.binding_phone_code_tv:
                // As ForgetPasswordActivity: fewer than 11 characters without spaces is rejected;
                // the button stays disabled while the code is requested and through its 60 s count.
                String phone = bindingPhonePhoneEt.getText().toString().replaceAll(" ", "");
                if (phone.length() <= 10) {
                    showShortToast(R.string.input_right_phone);
                    return;
                }
                bindingPhoneCodeTv.setEnabled(false);
                // Anonymous callbacks keep the code-request result out of this activity's own
                // onSuccess, which handles only the bind result.
                MKUserCenter.sendMsg(phone, "3", new MKBusinessListener() {
                    @Override
                    public void onSuccess(MKBaseObject mkBaseObject) {
                        showShortToast(R.string.code_send_success);
                        bindingPhoneCodeTv.startCountDown();
                    }

                    @Override
                    public void onFail(MKBaseObject mkBaseObject) {
                        // On failure or error the button is enabled again, so the user can request
                        // another code without waiting.
                        bindingPhoneCodeTv.setEnabled(true);
                        showShortToast(mkBaseObject.getMsg());
                    }

                    @Override
                    public void onError() {
                        bindingPhoneCodeTv.setEnabled(true);
                        showShortToast(R.string.http_error);
                    }
                });
                break;
            case R.id.binding_phone_subimt:
                // Unlike the code branch, spaces are not stripped here, so the number is checked
                // and sent exactly as typed.
                phoneNumber = bindingPhonePhoneEt.getText().toString();
                String code = bindingPhoneVerificationCodeEt.getText().toString();
                // An empty number and a malformed number get the same toast. The code is checked
                // only once the number passes.
                if (TextUtils.isEmpty(phoneNumber)) {
                    showShortToast(R.string.already_binding_phone_number_hint);
                } else if (!Utils.isMobileNumber(phoneNumber)) {
                    showShortToast(R.string.already_binding_phone_number_hint);
                } else if (TextUtils.isEmpty(code)) {
                    showShortToast(R.string.binding_verification_code_hint_t);
                } else {
                    // The loading dialog shown here is cleared in onSuccess, onFail or onError.
                    showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                    // This activity is the listener, so the bind result arrives in its own
                    // onSuccess, onFail or onError below.
                    MKUserCenter.bind(phoneNumber, null, code, null, this);
                }
        }
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initData(Bundle bundle) {
        setTitle(R.string.binding_phone_tv);
    }

    @Override
    protected void loadData() {
        // Closes the screen instead of loading anything.
        finish();
    }

    @Override
    protected void reloadData() {

    }

    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        // The screen is finished before AlreadyBindingPhoneActivity starts, so Back does not
        // return to this form.
        finish();
        AlreadyBindingPhoneActivity.start(BindingPhoneActivity.this, phoneNumber);
        // The number is stored under "binding_phone" exactly as it was typed at submit.
        MKStorage.setStringValue("binding_phone", phoneNumber);
    }

    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        // Failure and error dismiss the dialog and show a message; the entered text stays in
        // place for another try.
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        showShortToast(mkBaseObject.getMsg());
    }

    @Override
    public void onError() {
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        showShortToast(R.string.http_error);
    }
}
