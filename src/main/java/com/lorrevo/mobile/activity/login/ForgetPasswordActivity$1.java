/*
 * Callback for the password reset that holds the activity. Each outcome first clears the
 * DIALOGTOAST loading view. Success shows the reset message, saves the returned access token
 * through RuntimeCache and closes the activity. A server failure shows the server text through
 * FriendlyMsgMaker, with http_error as the fallback, and an exception shows http_error alone.
 */
package com.lorrevo.mobile.activity.login;

import com.brilelia.lib.business.user.MKUser;
import com.lorrevo.dataware.network.RuntimeCache;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.network.BaseBean;
import com.lorrevo.mobile.network.HttpEngine;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.UIUtil;

class ForgetPasswordActivity$1 implements HttpEngine.CallBack<MKUser> {
  final ForgetPasswordActivity activity;

  ForgetPasswordActivity$1(ForgetPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(MKUser user) {
    this.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    UIUtil.showToast(this.activity, this.activity.getResources().getString(R.string.reset));
    RuntimeCache.saveAccessToken(user.getAccess_token());
    this.activity.finish();
  }

  @Override
  public void onFailure(BaseBean bean) {
    this.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    ToastUtils.show(this.activity, FriendlyMsgMaker.getFriendlyMessage(bean.getMsg(), this.activity.getString(R.string.http_error)));
  }

  @Override
  public void onError(Exception e) {
    this.activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    UIUtil.showToast(this.activity, this.activity.getResources().getString(R.string.http_error));
  }
}
