/*
 * Opens the group product detail screen for the item named by the required "uid" parameter, passed
 * to the activity as the "item_uid" extra.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorrevo.mobile.activity.productdetails.GroupProductDetailNewActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;

import java.util.Map;

public class GroupDetailHandler extends BaseProtocolHandler {
  @Override
  protected boolean checkParams(Map<String, String> paramsMap) {
    // A missing key or an empty value fails the check.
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
    Intent intent = new Intent(context, GroupProductDetailNewActivity.class);
    intent.putExtra("item_uid", paramsMap.get("uid"));

    // FLAG_ACTIVITY_NEW_TASK lets the screen start from a context that is not an activity, which
    // Android otherwise refuses.
    if (newTask) {
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    context.startActivity(intent);
    return true;
  }
}
