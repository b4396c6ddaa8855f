package com.lorrevo.mobile.activity.login;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.UIUtil;

/**
 * Result handler for the SMS code request. The countdown starts only after the server accepts the
 * send.
 */
class MessageLoginFragment$1 implements MKBusinessListener {
  final MessageLoginFragment fragment;

  MessageLoginFragment$1(MessageLoginFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(MKBaseObject mkBaseObject) {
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
    // This one response code gets a local message instead of the server text. getCode must be
    // non-null for the comparison.
    if(response.getCode().equals("30010")) {
      ToastUtils.show(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.forget_code));
    } else {
      ToastUtils.show(this.fragment.getActivity(), response.getMsg());
    }

  }

  @Override
  public void onError() {
    // Network-level failures show the generic HTTP error, and no countdown starts, so the user can
    // tap again.
    if(!this.fragment.isAdded()) {
      return;
    }
    UIUtil.showToast(this.fragment.getActivity(), this.fragment.getResources().getString(R.string.http_error));
  }
}
