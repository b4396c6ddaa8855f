/*
 * Opens TMSGlobalBuyActivity for the required "uid" parameter, passing newTask through to the
 * activity's start method, which decides how the screen is launched.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorrevo.mobile.activity.TMSGlobalBuyActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;

import java.util.Map;

public class NewTmsBlackHandler extends BaseProtocolHandler {
  @Override
  protected boolean checkParams(Map<String, String> paramsMap) {
    // A missing key or an empty value rejects the request.
    if (paramsMap.containsKey("uid") && !TextUtils.isEmpty(paramsMap.get("uid"))) {
      return true;
    } else {
      return false;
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
    TMSGlobalBuyActivity.start(context, paramsMap.get("uid"), newTask);
    return true;
  }
}
