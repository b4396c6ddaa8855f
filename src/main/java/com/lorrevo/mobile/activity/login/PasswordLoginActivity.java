/*
 * Hosts a PasswordLoginFragment and runs the login. The message-login button reads three
 * credential values from the fragment, UserCenter.login exchanges them for an MKUser, and
 * NetWorkUtil.getUserInfo then fetches the profile using the new access token. Only after the
 * profile arrives does the code store the tokens and user info, send a login broadcast and post
 * LoginSuccessEvent and FinishTagEventEvent on the bus. It then closes the screen or moves to a
 * screen chosen by loginContext. loginSucceeded is shared between these callbacks and onDestroy,
 * which posts LoginCancelEvent when the activity closes without a completed login.
 */
package com.lorrevo.mobile.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUser;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.dataware.network.RuntimeCache;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.activity.personalcenter.PersonalCenterActivity;
import com.lorrevo.mobile.business.UserCenter;
import com.lorrevo.mobile.common.activity.WSActivity;
import com.lorrevo.mobile.data.bean.login.UserInfoApi;
import com.lorrevo.mobile.data.event.FinishTagEventEvent;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.jpush.PushService;
import com.lorrevo.mobile.network.BaseBean;
import com.lorrevo.mobile.network.HttpEngine;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.CartRemindManager;
import com.lorrevo.mobile.utils.NetWorkUtil;
import com.lorrevo.mobile.utils.StorgeDataUtil;
import com.lorrevo.mobile.utils.Utils;

import org.greenrobot.eventbus.Subscribe;

public class PasswordLoginActivity extends WSActivity {


  @BindView(R.id.but_message_login)
  Button butMessageLogin;

  /**
   * initContentView reads this extra, and it picks the screen opened after a successful login.
   * "from_cart", "from_personal" and "from_home" are recognised; any other value just closes the
   * screen.
   */
  public static void startWithLoginContext(Context context, String loginContext) {
    Intent i = new Intent(context, PasswordLoginActivity.class);
    i.putExtra("loginContext", loginContext);
    context.startActivity(i);
  }

  /**
   * The bundle is not read here. It is passed unchanged inside the LoginSuccessEvent.
   */
  public static void startWithArgs(Context context, Bundle bundle) {
    Intent i = new Intent(context, PasswordLoginActivity.class);
    i.putExtra("args", bundle);
    context.startActivity(i);
  }

  /**
   * Overwrites the first three entries of the given array and returns the same array, so the
   * caller must supply at least three slots.
   */
  @Override
  protected int[] filterBarStates(int[] states) {
    states[0] = 0;
    states[1] = 0;
    states[2] = 4;
    return states;
  }

  private Fragment loginFragment;
  private boolean openedFromView;

  @Override
  protected int getContentLayout() {
    return R.layout.activity_password_login;
  }

  Bundle loginArgs;
  String loginContext;

  boolean loginSucceeded = false;

  @Override
  protected void initContentView(View v) {
    // loginArgs is read on every launch, but loginContext only when the action is not ACTION_VIEW.
    // A view-intent launch therefore leaves loginContext null, and after login the screen simply
    // closes.
    loginArgs = getIntent().getBundleExtra("args");
    if (getIntent() != null) {
      String action = getIntent().getAction();
      if (Intent.ACTION_VIEW.equals(action)) {
        openedFromView = true;
      }else{
        loginContext = getIntent().getStringExtra("loginContext");
      }
    }
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    loginFragment = Fragment.instantiate(this, PasswordLoginFragment.class.getName());
    ft.replace(R.id.login_container, loginFragment);
    // commitAllowingStateLoss does not throw if the activity state has already been saved.
    ft.commitAllowingStateLoss();

  }


  @Override
  protected String getPageName() {
    return "PasswordLogin";
  }


  @OnClick({R.id.iv_back, R.id.but_message_login})
  public void onClick(View view) {
    int i = view.getId();
    if (i == R.id.iv_back) {
      finish();

    } else if (i == R.id.but_message_login) {
      submitLogin();

    }
  }


  /**
   * Sets loginSucceeded before finishing so that onDestroy does not also report a cancel.
   */
  @Subscribe
  public void onLoginSuccess(LoginSuccessEvent event) {
    loginSucceeded = true;
    finish();
  }

  private void submitLogin() {
    String[] inputs = null;
    // A fragment of another type leaves inputs null, as does a null result from
    // getLoginCredentials. In both cases nothing is sent and no loading indicator appears.
    if (loginFragment instanceof PasswordLoginFragment) {
      inputs = ((PasswordLoginFragment) loginFragment).getLoginCredentials();
    }
    if (inputs != null) {
      showLoading();
      // The array must hold at least three entries, which are passed in order as the three login
      // arguments.
      UserCenter.login(inputs[0], inputs[1], inputs[2], new LoginCallback(this));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Closing with back, or after a failed attempt, leaves the flag false, so bus listeners learn
    // the login was cancelled.
    if (!loginSucceeded) {
      Bus.getBus().post(new LoginCancelEvent());
    }
  }

  /**
   * submitLogin showed the loading indicator before the request, so each callback hides it first.
   * A successful callback does not finish the login yet, because the profile request still
   * follows.
   */
  static class LoginCallback implements HttpEngine.CallBack<MKUser> {
    final PasswordLoginActivity activity;

    LoginCallback(PasswordLoginActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onSuccess(MKUser u) {
      this.activity.hideLoading();
      // The user object goes into ProfileCallback so its tokens are stored only once the profile
      // has also loaded.
      NetWorkUtil.getUserInfo(u.getAccess_token(), new ProfileCallback(this, u));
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

  static class ProfileCallback implements MKBusinessListener {

    final LoginCallback callback;

    final MKUser user;

    ProfileCallback(LoginCallback callback, MKUser user) {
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
      // The tokens are written to MKStorage and also to RuntimeCache.
      MKStorage.setStringValue("access_token", this.user.getAccess_token());
      MKStorage.setStringValue("refresh_token", this.user.getRefresh_token());
      RuntimeCache.saveAccessToken(this.user.getAccess_token());
      RuntimeCache.saveRefreshToken(this.user.getRefresh_token());
      StorgeDataUtil.saveUserInfo(result);
      this.callback.activity.sendBroadcast(new Intent("broadcast_login"));
      // Set before the events are posted and before finish, so onDestroy sees success and posts no
      // LoginCancelEvent.
      this.callback.activity.loginSucceeded = true;
      CartRemindManager.refreshCartCount();
      Bus.getBus().post(new LoginSuccessEvent(this.callback.activity.loginArgs));
      Bus.getBus().post(new FinishTagEventEvent());
      // For example, loginContext "from_cart" opens CartActivity and then closes this screen; a
      // null or unknown value only closes it.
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
      // When the profile fails, the tokens stay unsaved and loginSucceeded stays false. The
      // activity stays open and shows a toast built from the server message and the login_net
      // string.
      this.callback.activity.showToast(FriendlyMsgMaker.getFriendlyMessage(mkBaseObject.getMsg(), this.callback.activity.getString(R.string.login_net)));
    }

    @Override
    public void onError() {
      this.callback.activity.showToastRes(R.string.login_net);
    }
  }
}
