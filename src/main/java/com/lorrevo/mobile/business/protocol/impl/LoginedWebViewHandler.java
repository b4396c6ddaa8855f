/*
 * Opens the "url" parameter in WebViewActivity, sending the user through login first when not
 * logged in. When login is needed, handleRequest registers on the event bus, opens login, and
 * stores the context, the URL and the newTask flag. The success event opens the stored URL and
 * then clears, while the cancel event only clears. trackEvent runs on both paths.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.utils.Bus;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class LoginedWebViewHandler extends BaseProtocolHandler {
  private static final String URL_KEY = "url";

  private Context context;
  private String url;
  private boolean newTask;

  @Override
  protected boolean checkParams(Map<String, String> paramsMap) {
    if (TextUtils.isEmpty(paramsMap.get(URL_KEY))) {
      return false;
    } else {
      return true;
    }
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
    if (!TextUtils.isEmpty(url)) {
      // Records the target URL in the caller's extParams, so that map has to be non-null whenever
      // url is non-empty.
      extParams.put("operateAction", paramsMap.get(URL_KEY));
    }

    if (MKUserCenter.isLogin()) {
      Intent intent = new Intent(context, WebViewActivity.class);
      intent.putExtra("url", paramsMap.get(URL_KEY));
      if (newTask) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      }
      context.startActivity(intent);
    } else {
      Bus.getBus().register(this);
      LoginActivity.startLoginWithFlags(context, newTask);

      // Read by the success event after login finishes; the request's own arguments are gone by
      // then.
      this.url = paramsMap.get(URL_KEY);
      this.context = context;
      this.newTask = newTask;
    }

    trackEvent(sensorsParams, paramsMap.get(URL_KEY));
    return true;
  }

  @Subscribe
  public void onEvent(LoginSuccessEvent event) {
    // Built from the stored context, since the request's context is not in scope inside the event
    // handler.
    Intent intent = new Intent(LoginedWebViewHandler.this.context, WebViewActivity.class);
    intent.putExtra("url", this.url);

    if (this.newTask) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    context.startActivity(intent);
    clear();
  }

  @Subscribe
  public void onEvent(LoginCancelEvent event) {
    clear();
  }

  /**
   * Unregisters and drops the stored context and URL; newTask keeps its value until the next
   * request sets it.
   */
  private void clear() {
    Bus.getBus().unregister(this);
    this.context = null;
    this.url = null;
  }
}
