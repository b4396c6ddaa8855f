/*
 * Opens MainActivity on a tab chosen from the required "tabname" parameter, which is turned into
 * the integer extra "home_type".
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorrevo.mobile.activity.MainActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;

import java.util.Map;

/**
 * 根据tabname打开首页对应的tab
 */
public class HomeTabHandler extends BaseProtocolHandler {
  private static final String TAB_NAME_KEY = "tabname";

  @Override
  protected boolean checkParams(Map<String, String> paramsMap) {
    if (TextUtils.isEmpty(paramsMap.get(TAB_NAME_KEY))) {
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
    // Matching is exact and case-sensitive: "AskMe" gives 2, "category" gives 1, and any other
    // name, such as "askme", keeps 0.
    int type = 0;
    if (paramsMap.get(TAB_NAME_KEY).equals("AskMe")) {
      type = 2;
    } else if (paramsMap.get(TAB_NAME_KEY).equals("category")) {
      type = 1;
    }

    Intent intent = new Intent(context, MainActivity.class);
    // newTask adds FLAG_ACTIVITY_NEW_TASK, which is needed when the context is not an activity.
    if (newTask) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
    intent.putExtra("home_type", type);
    context.startActivity(intent);

    return false;
  }
}
