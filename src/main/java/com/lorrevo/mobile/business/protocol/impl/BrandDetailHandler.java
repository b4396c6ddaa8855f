/*
 * Opens a brand detail page for the query's uid, passing trade_type and, for trade type 3, a stock
 * code saved earlier in MKStorage.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.mobile.activity.topic.BrandDetailActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;

import java.util.Map;

public class BrandDetailHandler extends BaseProtocolHandler {
    private static final String TRADE_TYPE_KEY = "trade_type";

    @Override
    protected boolean checkParams(Map<String, String> params) {
        return params.containsKey("uid") && !TextUtils.isEmpty(params.get("uid"));
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String viewTitle, @Nullable WebView webView, boolean shouldStartNewTask, String actionTag, Map<String, String> actionParams, Map<String, String> configParams) {
        String tradeType = params.get(TRADE_TYPE_KEY);
        String stockCode = null;
        // trade type 3 uses the saved stock code
        if (TextUtils.equals(String.valueOf(3), tradeType)) {
            stockCode = MKStorage.getStringValue("stock_code", null);
        }
        // trade_type is passed on even when it is null.
        BrandDetailActivity.startWithParams(context, params.get("uid"), stockCode, tradeType, shouldStartNewTask);
        return true;
    }
}
