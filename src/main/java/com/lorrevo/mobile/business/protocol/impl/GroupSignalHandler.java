/*
 * Turns a request carrying an item "uid" into a GroupSignalCheckEvent posted on the app event bus.
 * The registered subscribers do the actual work; no screen is opened here.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.data.event.GroupSignalCheckEvent;
import com.lorrevo.mobile.utils.Bus;

import java.util.Map;

public class GroupSignalHandler extends BaseProtocolHandler {
  @Override
  protected boolean checkParams(Map<String, String> paramsMap) {
    // An absent or empty "uid" fails the check, because the event carries nothing else.
    if (TextUtils.isEmpty(paramsMap.get("uid"))) {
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
    String itemUid = paramsMap.get("uid");
    // True is returned whether or not any subscriber receives the event.
    Bus.getBus().post(new GroupSignalCheckEvent(itemUid));

    return true;
  }
}
