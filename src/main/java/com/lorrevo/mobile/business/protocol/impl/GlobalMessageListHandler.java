/*
 * Opens the global-buy message screen, sending the user through login first when not logged in.
 * When login is needed, handleRequest stores the context and the newTask flag, registers on the
 * event bus and opens login. A success event then opens the screen with the stored values, while a
 * cancel event only unregisters.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.mobile.activity.globalbuy.GlobalBuyMessageActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.utils.Bus;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class GlobalMessageListHandler extends BaseProtocolHandler {

  private Context context;
  private boolean pendingFlag;

  @Override
  protected boolean checkParams(Map<String, String> paramsMap) {
    // No parameter is read, so every request passes.
    return true;
  }

  /**
   * 检测登录状态，未登录，跳登录
   */
  @Override
  protected boolean handleRequest(Context context,
                                  Map<String, String> paramsMap,
                                  @Nullable String data,
                                  @Nullable WebView webView,
                                  boolean newTask,
                                  String url,
                                  Map<String, String> extParams,
                                  Map<String, String> sensorsParams) {
    if (MKUserCenter.isLogin()) {
      GlobalBuyMessageActivity.start(context, newTask);
    } else {
      Bus.getBus().register(this);
      this.context = context;
      // Kept so the screen opened after login uses the same new-task choice that the login screen
      // used.
      this.pendingFlag = newTask;
      LoginActivity.startLoginWithFlags(context, newTask);
    }
    return true;
  }

  @Subscribe
  public void onEvent(LoginSuccessEvent event) {
    GlobalBuyMessageActivity.start(this.context, this.pendingFlag);
    unregister();
  }

  @Subscribe
  public void onEvent(LoginCancelEvent event) {
    unregister();
  }

  /**
   * Drops the stored context; pendingFlag keeps its value until the next request sets it.
   */
  private void unregister() {
    this.context = null;
    Bus.getBus().unregister(this);
  }


}
