/*
 * Opens the product detail screen for the "uid" parameter. The stock code does not come from the
 * request; it is read from the "stock_code" entry in MKStorage.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;

import java.util.Map;

public class FlashBuyItemHandler extends BaseProtocolHandler {
  @Override
  protected boolean checkParams(Map<String, String> paramsMap) {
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
    String uid = paramsMap.get("uid");
    // Falls back to an empty string when nothing is stored, so the launch still goes ahead without
    // a stock code.
    String stock_code = MKStorage.getStringValue("stock_code", "");

    ProductDetailNewActivity.launchWithOptions(context, uid, stock_code, newTask);
    return true;
  }
}
