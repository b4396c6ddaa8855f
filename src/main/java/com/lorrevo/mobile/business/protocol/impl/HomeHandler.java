/*
 * Brings up MainActivity, adding FLAG_ACTIVITY_NEW_TASK when newTask is set; no parameter is read.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;

import java.util.Map;

public class HomeHandler extends BaseProtocolHandler {
  @Override
  protected boolean checkParams(Map<String, String> paramsMap) {
    // No parameter is required, so every request passes the check.
    return true;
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
    Intent intent = new Intent(context, MainActivity.class);
    if (newTask) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    context.startActivity(intent);
    return true;
  }
}
