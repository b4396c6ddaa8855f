package com.lorrevo.mobile.activity.personalcenter;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;

/**
 * Listener for the send-code request. All callbacks are empty, so the result is never shown, and
 * the countdown runs regardless.
 */
class UpdataLoginPasswordActivity$1 implements MKBusinessListener {
  final UpdataLoginPasswordActivity activity;

  UpdataLoginPasswordActivity$1(UpdataLoginPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(MKBaseObject object) {}

  @Override
  public void onFail(MKBaseObject object) {}

  @Override
  public void onError() {}
}
