package com.lorrevo.mobile.activity.personalcenter;

import com.brilelia.lib.business.user.MKUser;
import com.lorrevo.dataware.network.RuntimeCache;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.network.BaseBean;
import com.lorrevo.mobile.network.HttpEngine;

/**
 * Result of the password reset. Every path clears the loading dialog shown before the request.
 */
class UpdataLoginPasswordActivity$2 implements HttpEngine.CallBack<MKUser> {
  final UpdataLoginPasswordActivity activity;

  UpdataLoginPasswordActivity$2(UpdataLoginPasswordActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess(MKUser user) {
    activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    activity.showShortToast(R.string.updata_login_password_password_modification_success);
    // Stores the token returned by the reset before the screen closes.
    RuntimeCache.saveAccessToken(user.getAccess_token());
    activity.finish();
  }

  @Override
  public void onFailure(BaseBean bean) {
    activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
    // The server message is shown as received, and the screen stays open.
    activity.showLongToast(bean.getMsg());
  }

  @Override
  public void onError(Exception e) {
    // Errors only dismiss the dialog, with no message.
    activity.clearLoadingView(LoadingUiType.DIALOGTOAST);
  }
}
