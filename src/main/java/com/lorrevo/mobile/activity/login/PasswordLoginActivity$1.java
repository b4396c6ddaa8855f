package com.lorrevo.mobile.activity.login;

import com.brilelia.lib.business.user.MKUser;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.network.BaseBean;
import com.lorrevo.mobile.network.HttpEngine;
import com.lorrevo.mobile.utils.NetWorkUtil;

/**
 * First stage of login. The login call returns tokens, then a profile lookup runs with the new
 * access token.
 */
class PasswordLoginActivity$1 implements HttpEngine.CallBack<MKUser> {
  final PasswordLoginActivity activity;

  PasswordLoginActivity$1(PasswordLoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(MKUser u) {
    // Loading is hidden before the profile request starts, so that second call shows no indicator.
    this.activity.hideLoading();
    NetWorkUtil.getUserInfo(u.getAccess_token(), new PasswordLoginActivity$1$1(this, u));
  }

  @Override
  public void onFailure(BaseBean bean) {
    this.activity.hideLoading();
    this.activity.showToast(FriendlyMsgMaker.getFriendlyMessage(bean.getMsg(), this.activity.getString(R.string.login_net)));
  }

  @Override
  public void onError(Exception e) {
    this.activity.hideLoading();
    this.activity.showToastRes(R.string.http_error);
  }
}
