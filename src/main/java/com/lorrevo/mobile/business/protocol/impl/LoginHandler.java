/*
 * Opens login and, once login succeeds, calls the page's JavaScript callback with the access token
 * as a single-quoted string. handleRequest stores the callback name and the WebView in instance
 * fields, starts LoginActivity and registers on the event bus. The success event reads those
 * fields. Either success or cancel then unregisters and drops the WebView. Login opens even when
 * the user is already logged in.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.utils.Bus;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 跳登录，登录成功后token以callback回调的形式返回给h5页面
 */
public class LoginHandler extends BaseProtocolHandler {
  private static final String CALLBACK_KEY = "callback";

  private String callback;

  private WebView webView;

  @Override
  protected boolean checkParams(Map<String, String> paramsMap) {
    if (TextUtils.isEmpty(paramsMap.get(CALLBACK_KEY))) {
      return false;
    } else {
      return true;
    }
  }

  @Override
  protected boolean handleRequest(Context context,
                                  Map<String, String> paramsMap,
                                  @Nullable String data,
                                  @Nullable WebView webView,
                                  boolean newTask,
                                  String url,
                                  Map<String, String> extParams,
                                  Map<String, String> sensorsParams) {
    if (webView == null) {
      return false;
    } else {
      callback = paramsMap.get(CALLBACK_KEY);
      // The name is pasted unquoted into the script, so it has to match the inherited
      // CALLBACK_NAME_PATTERN.
      if (callback == null || !callback.matches(CALLBACK_NAME_PATTERN)) {
        return false;
      }

      this.webView = webView;
      LoginActivity.startLogin(context);
      // Registration comes after both fields are set, since the event handlers read them.
      Bus.getBus().register(this);
    }
    return true;
  }

  @Subscribe
  public void onEvent(LoginSuccessEvent event) {
    StringBuffer sb = new StringBuffer();
    sb.append("javascript:");
    sb.append(callback);
    // Builds for example cb('abc') for the token abc.
    sb.append("('");
    sb.append(MKUserCenter.getAccessToken());
    sb.append("')");
    webView.loadUrl(sb.toString());

    unregister();
  }

  @Subscribe
  public void onEvent(LoginCancelEvent event) {
    // A cancelled login unregisters without calling the callback, so the page gets no reply.
    unregister();
  }

  private void unregister() {
    Bus.getBus().unregister(this);
    this.webView = null;
  }
}
