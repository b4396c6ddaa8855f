/*
 * Opens the product detail screen for the required "uid" parameter. It passes along the optional
 * "stockCode" parameter, which is null when absent, and records the item id when the request came
 * with a URL.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;

import java.util.Map;

public class GoodsDetailHandler extends BaseProtocolHandler {
  private static final String STOCK_CODE_KEY = "stockCode";

  @Override
  protected boolean checkParams(Map<String, String> paramsMap) {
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
    if (!TextUtils.isEmpty(url)) {
      // Writes into the caller's extParams map, so that map has to be non-null whenever url is
      // non-empty.
      extParams.put("itemId", paramsMap.get("uid"));
    }

    ProductDetailNewActivity.launchWithOptions(context, paramsMap.get("uid"), paramsMap.get(STOCK_CODE_KEY), newTask);
    return true;
  }
}
