/*
 * Returns the logged-in user's access token to a page by calling its JavaScript callback with
 * {"access_token": ...}, logging in first when required. handleRequest either calls sendToken at
 * once, or stores the WebView, registers on the event bus and opens login. The later login success
 * or cancel event then sends the token and unregisters. callback and webView are instance fields
 * shared between the request and that event, so a second request made before the event arrives
 * overwrites them.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.utils.Bus;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 获取登录用户token信息
 * 未登录且loginIfNeeded不为0时先跳登录
 * JS向H5返回该参数
 */
public class GetTokenHandler extends BaseProtocolHandler {
  private static final String CALLBACK_KEY = "callback";

  private static final String LOGIN_IF_NEEDED_KEY = "loginIfNeeded";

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
      // Login is required unless loginIfNeeded parses to exactly 0. A missing or non-numeric value
      // throws inside the try and keeps the default of true.
      boolean loginIfNeeded = true;

      try {
        int loginIfNeedValue = Integer.parseInt(paramsMap.get(LOGIN_IF_NEEDED_KEY));
        if (loginIfNeedValue == 0) {
          loginIfNeeded = false;
        }
      } catch (Exception ex) {
        // nothing
      }

      callback = paramsMap.get(CALLBACK_KEY);
      // The name goes unquoted into the script, so it has to match the inherited
      // CALLBACK_NAME_PATTERN.
      if (callback == null || !callback.matches(CALLBACK_NAME_PATTERN)) {
        return false;
      }

      if (loginIfNeeded && !MKUserCenter.isLogin()) {
        // Kept for the event handlers, which have no other way to reach the page.
        this.webView = webView;
        Bus.getBus().register(this);
        LoginActivity.startLogin(context);
      } else {
        sendToken(webView);
      }
    }

    return true;
  }

  /**
   * Gson quotes and escapes the token, producing for example cb({"access_token":"abc"}).
   */
  private void sendToken(@Nullable WebView webView) {
    StringBuffer sb = new StringBuffer();
    sb.append("javascript:");
    sb.append(callback);
    sb.append("(");
    Map<String, String> params = new HashMap<String, String>();
    params.put("access_token", MKUserCenter.getAccessToken());
    sb.append(new Gson().toJson(params));
    sb.append(")");
    webView.loadUrl(sb.toString());
  }

  @Subscribe
  public void onEvent(LoginSuccessEvent event) {
    sendToken(this.webView);
    unregister();
  }

  /**
   * The callback is still called on cancel, with whatever getAccessToken returns at that moment,
   * so the page gets a reply either way.
   */
  @Subscribe
  public void onEvent(LoginCancelEvent event) {
    sendToken(this.webView);
    unregister();
  }

  private void unregister() {
    Bus.getBus().unregister(this);
    this.webView = null;
  }
}
