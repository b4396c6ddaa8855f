package com.lorrevo.mobile.activity.login;

import android.content.Intent;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUser;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.dataware.network.RuntimeCache;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.personalcenter.PersonalCenterActivity;
import com.lorrevo.mobile.data.bean.login.UserInfoApi;
import com.lorrevo.mobile.data.event.FinishTagEventEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.jpush.PushService;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CartRemindManager;
import com.lorrevo.mobile.utils.StorgeDataUtil;
import com.lorrevo.mobile.utils.Utils;

/**
 * Second stage of login. It runs when the profile for the new token arrives, and only then is the
 * session stored.
 */
class PasswordLoginActivity$1$1 implements MKBusinessListener {

  final PasswordLoginActivity$1 callback;

  final MKUser user;

  PasswordLoginActivity$1$1(PasswordLoginActivity$1 callback, MKUser user) {
    this.callback = callback;
    this.user = user;
  }

  @Override
  public void onSuccess(MKBaseObject mkBaseObject) {
    UserInfoApi result = (UserInfoApi) mkBaseObject;
    // The push alias is set only when the profile carries a non-empty push id.
    if (Utils.isNotEmpty(result.getData().getPush_id())) {
      PushService.setAlias(result.getData().getPush_id());
    }
    // Tokens are written to both MKStorage and RuntimeCache. Any change to how tokens are saved
    // has to keep the two in step.
    MKStorage.setStringValue("access_token", this.user.getAccess_token());
    MKStorage.setStringValue("refresh_token", this.user.getRefresh_token());
    RuntimeCache.saveAccessToken(this.user.getAccess_token());
    RuntimeCache.saveRefreshToken(this.user.getRefresh_token());
    StorgeDataUtil.saveUserInfo(result);
    this.callback.activity.sendBroadcast(new Intent("broadcast_login"));
    // Set before the events are posted and the screen finishes, so that onDestroy does not post
    // LoginCancelEvent.
    this.callback.activity.loginSucceeded = true;
    CartRemindManager.refreshCartCount();
    Bus.getBus().post(new LoginSuccessEvent(this.callback.activity.loginArgs));
    Bus.getBus().post(new FinishTagEventEvent());
    // Every branch finishes this activity. The first three also open the screen the login came
    // from.
    if ("from_cart".equals(this.callback.activity.loginContext)) {
      CartActivity.launch(this.callback.activity);
      this.callback.activity.finish();
    }else if ("from_personal".equals(this.callback.activity.loginContext)) {
      PersonalCenterActivity.launch(this.callback.activity);
      this.callback.activity.finish();
    }else if ("from_home".equals(this.callback.activity.loginContext)) {
      MainActivity.start(this.callback.activity);
      this.callback.activity.finish();
    } else {
      this.callback.activity.finish();
    }
  }

  @Override
  public void onFail(MKBaseObject mkBaseObject) {
    // If the profile lookup fails, no tokens have been stored yet, so the user stays logged out.
    this.callback.activity.showToast(FriendlyMsgMaker.getFriendlyMessage(mkBaseObject.getMsg(), this.callback.activity.getString(R.string.login_net)));
  }

  @Override
  public void onError() {
    this.callback.activity.showToastRes(R.string.login_net);
  }
}
