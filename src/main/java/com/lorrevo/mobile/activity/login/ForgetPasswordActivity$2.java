/*
 * Listener for the SMS code request that holds the activity. Success disables tvForgetCode and
 * starts the countdown through onInviteClick, then shows code_send_success. A failure with code
 * "30010" shows forget_code; any other failure shows the server text or http_error. An error
 * disables tvForgetCode and shows http_error.
 */
package com.lorrevo.mobile.activity.login;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.UIUtil;

class ForgetPasswordActivity$2 implements MKBusinessListener {
  final ForgetPasswordActivity activity;

  ForgetPasswordActivity$2(ForgetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(MKBaseObject object) {
    this.activity.tvForgetCode.setClickable(false);
    this.activity.onInviteClick();
    UIUtil.showToast(this.activity, this.activity.getResources().getString(R.string.code_send_success));
  }

  @Override
  public void onFail(MKBaseObject object) {
    // The cast requires the failure object to be an MKBaseResponse.
    if (((MKBaseResponse) object).getCode().equals("30010")) {
        ToastUtils.show(this.activity, this.activity.getResources().getString(R.string.forget_code));
    } else {
        ToastUtils.show(this.activity, FriendlyMsgMaker.getFriendlyMessage(object.getMsg(), this.activity.getString(R.string.http_error)));
    }
  }

  @Override
  public void onError() {
    this.activity.tvForgetCode.setClickable(false);
    UIUtil.showToast(this.activity, this.activity.getResources().getString(R.string.http_error));
  }
}
