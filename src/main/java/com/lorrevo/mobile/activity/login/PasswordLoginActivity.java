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

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.business.UserCenter;
import com.lorrevo.mobile.common.activity.WSActivity;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.utils.Bus;

import org.greenrobot.eventbus.Subscribe;

/**
 * Hosts PasswordLoginFragment and runs the login request. Posts LoginCancelEvent on destroy unless
 * a login succeeded.
 */
public class PasswordLoginActivity extends WSActivity {


  @BindView(R.id.but_message_login)
  Button butMessageLogin;

  /**
   * loginContext picks where to go after success: "from_cart", "from_personal" or "from_home". Any
   * other value just closes the screen.
   */
  public static void startWithLoginContext(Context context, String loginContext) {
    Intent i = new Intent(context, PasswordLoginActivity.class);
    i.putExtra("loginContext", loginContext);
    context.startActivity(i);
  }

  /**
   * The bundle is carried back to listeners on LoginSuccessEvent through loginArgs.
   */
  public static void startWithArgs(Context context, Bundle bundle) {
    Intent i = new Intent(context, PasswordLoginActivity.class);
    i.putExtra("args", bundle);
    context.startActivity(i);
  }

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
    // Read on every launch path, including ACTION_VIEW.
    loginArgs = getIntent().getBundleExtra("args");
    if (getIntent() != null) {
      String action = getIntent().getAction();
      // For ACTION_VIEW launches loginContext stays null, so a successful login only finishes this
      // screen.
      if (Intent.ACTION_VIEW.equals(action)) {
        openedFromView = true;
      }else{
        loginContext = getIntent().getStringExtra("loginContext");
      }
    }
    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
    loginFragment = Fragment.instantiate(this, PasswordLoginFragment.class.getName());
    ft.replace(R.id.login_container, loginFragment);
    // Lets the replace run even after state has been saved, at the cost of that change not being
    // kept on restore.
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


  @Subscribe
  public void onLoginSuccess(LoginSuccessEvent event) {
    // Set before finish so that onDestroy does not also post LoginCancelEvent.
    loginSucceeded = true;
    finish();
  }

  private void submitLogin() {
    String[] inputs = null;
    if (loginFragment instanceof PasswordLoginFragment) {
      inputs = ((PasswordLoginFragment) loginFragment).getLoginCredentials();
    }
    // Null inputs mean the fragment rejected the form, so no request is sent and no loading is
    // shown.
    if (inputs != null) {
      showLoading();
      // Expects at least three entries from getLoginCredentials.
      UserCenter.login(inputs[0], inputs[1], inputs[2], new PasswordLoginActivity$1(this));
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (!loginSucceeded) {
      Bus.getBus().post(new LoginCancelEvent());
    }
  }
}
