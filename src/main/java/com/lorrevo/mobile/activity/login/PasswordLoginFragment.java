/*
 * Password login screen. Once the view exists, initData focuses the phone field and passes both
 * clear icons and both text fields to LoginUtil.setupInputWatchers. A single onClick handles the
 * clear icons, the pair of show/hide icons (only one is visible at a time) and the forgot-password
 * link. getLoginCredentials checks the input and returns either a three-element array or null
 * after a toast, so callers must check for null.
 */
package com.lorrevo.mobile.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.LoginUtil;
import com.lorrevo.mobile.utils.ToastUtils;

public class PasswordLoginFragment extends AbstractLoginFragment {

    @BindView(R.id.edt_login_phone)
    EditText edtLoginPhone;
    @BindView(R.id.iv_login_delete)
    ImageView ivLoginDelete;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.edt_login_password)
    EditText edtLoginPassword;
    @BindView(R.id.iv_login_pw_delete)
    ImageView ivLoginPwDelete;
    @BindView(R.id.login_hide_password)
    ImageView loginHidePassword;
    @BindView(R.id.login_show_password)
    ImageView loginShowPassword;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_password_login;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Runs after binding, so the bound fields are already set; putting focus on the phone
        // field starts input there.
        edtLoginPhone.requestFocus();
        LoginUtil.setupInputWatchers(ivLoginDelete, ivLoginPwDelete, edtLoginPhone, edtLoginPassword);
    }

    /**
     * One handler for all five clickable views; the view id picks the action, and any other id
     * does nothing.
     */
    @OnClick({R.id.iv_login_delete, R.id.login_show_password, R.id.login_hide_password, R.id.iv_login_pw_delete, R.id.tv_forget_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_login_delete:
                edtLoginPhone.setText("");
                break;
            case R.id.iv_login_pw_delete:
                edtLoginPassword.setText("");
                break;
            // Tapping the show icon switches the field back to masked input and swaps the icons,
            // so the hide icon is then the visible one.
            case R.id.login_show_password:
                edtLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);//隐藏密码
                // The cursor is moved to the end of the text after the input type changes, for
                // example index 8 for an eight-character password.
                edtLoginPassword.setSelection(edtLoginPassword.getText().length());
                loginHidePassword.setVisibility(View.VISIBLE);
                loginShowPassword.setVisibility(View.GONE);
                break;
            // The mirror of the case above: the text becomes visible and the show icon comes back.
            case R.id.login_hide_password:
                edtLoginPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//显示密码
                edtLoginPassword.setSelection(edtLoginPassword.getText().length());
                loginHidePassword.setVisibility(View.GONE);
                loginShowPassword.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_forget_password:
                startActivity(new Intent(getActivity(), ForgetPasswordActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order (phone empty, password empty, unknown account type), and only the
     * first failure shows a toast and returns null. On success the array is [account with every
     * space removed, password as typed, type as a string]; for example "138 0000 1111" becomes
     * "13800001111".
     */
    public String[] getLoginCredentials() {
        String[] credentials = null;
        if (TextUtils.isEmpty(edtLoginPhone.getText())) {
            ToastUtils.show(getActivity(), getResources().getString(R.string.login_username));
        } else if (TextUtils.isEmpty(edtLoginPassword.getText())) {
            ToastUtils.show(getActivity(), getResources().getString(R.string.login_input_password));
        } else {

            // The account type is worked out from the text as typed, spaces included, before the
            // spaces are stripped below. A result of -1 means the account format was not
            // recognised.
            int type = LoginUtil.detectAccountType(edtLoginPhone.getText().toString());
            if (type == -1) {
                ToastUtils.show(getActivity(), getResources().getString(R.string.login_right_zhanghao));
            } else {

                credentials = new String[]{
                        edtLoginPhone.getText().toString().replaceAll(" ", ""),
                        edtLoginPassword.getText().toString(),
                        String.valueOf(type)
                };
            }
        }
        return credentials;
    }
}
