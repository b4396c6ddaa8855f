/*
 * Opens the category tab screen. Both the parameters and the newTask flag are ignored, so the
 * launch depends only on the given context.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.lorrevo.mobile.activity.classify.ClassifyTabActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;

import java.util.Map;

public class NewCategoryHandler extends BaseProtocolHandler {
  @Override
  protected boolean checkParams(Map<String, String> paramsMap) {
    // Nothing is read, so every request passes.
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
    ClassifyTabActivity.start(context);
    return true;
  }
}
