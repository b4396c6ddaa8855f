/*
 * Lets the user ask for a login code for a phone number, and gives the phone number and typed code
 * to whatever performs the login. onClick checks the number and the network before sendCode calls
 * MKUserCenter.sendMsg with a SendCodeListener. That listener shows the result and, on success,
 * starts the button's countdown. getLoginInputs is read separately and returns the stripped phone
 * number and the code, or null when the account type is not recognised. The view fields are filled
 * by the binder and become null after unbind.
 */
package com.lorrevo.mobile.activity.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.LoginUtil;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.utils.RegisterUtil;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.UIUtil;
import com.lorrevo.mobile.widget.ClearableEditText;
import com.lorrevo.mobile.widget.CountDownButton;

public class MessageLoginFragment extends AbstractLoginFragment {


  @BindView(R.id.login_message_phone_edt)
  ClearableEditText phoneV;
  @BindView(R.id.edt_message_login_code)
  EditText edtMessageLoginCode;
  @BindView(R.id.login_message_send_btn)
  CountDownButton sendV;

  @Override
  protected void initData() {
  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    RegisterUtil.initInputs(phoneV, edtMessageLoginCode);
  }

  @OnClick({R.id.login_message_send_btn})
  public void onClick(View view) {
    // Spaces are removed before any check, so "1 2345 6789 01" becomes "12345678901".
    String phone = phoneV.getText().replaceAll(" ", "");
    switch (view.getId()) {
      case R.id.login_message_send_btn: {
        if (TextUtils.isEmpty(phone)) {
          showToast(R.string.login_username);
        } else if (phone.substring(0, 1).equals("1") && phone.length() > 10) {
          if (NetworkUtils.isNetworkAvailable(getContext())) {
            //发验证码
            sendCode();
          } else {
            showToast(R.string.common_tip_network_broken);
          }
        } else {
          showToast(R.string.input_right_phone);
        }
        break;
      }
    }
  }

  public void sendCode() {
    // The field is read and stripped again here instead of reusing the value from onClick, so a
    // direct call sends whatever the field holds now, with no phone check.
    MKUserCenter.sendMsg(phoneV.getText().replaceAll(" ", ""), "5", new SendCodeListener(this));
  }

  protected void loadData() {

  }

  @Override
  public int getLayoutResId() {
    return R.layout.fragment_message_login;
  }

  public String[] getLoginInputs() {
    // On -1 the method shows a toast and returns null, which callers must treat as no login.
    // Otherwise element 0 is the phone number without spaces and element 1 is the code text as
    // typed.
    if (LoginUtil.detectAccountType(phoneV.getText().toString()) == -1) {
      UIUtil.showToast(getActivity(), getResources().getString(R.string.login_right_zhanghao));
      return null;
    } else {
      return new String[]{phoneV.getText().replaceAll(" ", ""), edtMessageLoginCode.getText().toString()};
    }
  }

  /**
   * Holds the fragment directly. Each callback first checks isAdded, so a reply that arrives after
   * the fragment is detached does not call getActivity or getResources on it.
   */
  static class SendCodeListener implements MKBusinessListener {
    final MessageLoginFragment fragment;

    SendCodeListener(MessageLoginFragment fragment) {
      this.fragment = fragment;
    }

    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
      // sendV is null after the binder's unbind, so the countdown starts only while the views are
      // still bound.
      if(!this.fragment.isAdded() || this.fragment.sendV == null) {
        return;
      }
      UIUtil.showToast(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.code_send_success));
      this.fragment.sendV.startCountDown();
    }

    @Override
    public void onFail(MKBaseObject mkBaseObject) {
      if(!this.fragment.isAdded()) {
        return;
      }
      MKBaseResponse response = (MKBaseResponse)mkBaseObject;
      // This one response code gets the app's own forget_code text. Any other failure shows the
      // message carried in the response.
      if(response.getCode().equals("30010")) {
        ToastUtils.show(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.forget_code));
      } else {
        ToastUtils.show(this.fragment.getActivity(), response.getMsg());
      }

    }

    @Override
    public void onError() {
      if(!this.fragment.isAdded()) {
        return;
      }
      UIUtil.showToast(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.http_error));
    }
  }

}
