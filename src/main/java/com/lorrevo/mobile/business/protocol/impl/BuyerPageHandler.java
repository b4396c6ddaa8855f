/*
 * Opens a global buyer's personal page for a non-empty uid, passed on as text, and always reports
 * success.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.globalshopping.GlobalBuyerPersonalActivity;

import java.util.Map;

public class BuyerPageHandler extends BaseProtocolHandler {
    @Override
    protected boolean checkParams(Map<String, String> params) {
        return !TextUtils.isEmpty(params.get("uid"));
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String viewTitle, @Nullable WebView webView, boolean shouldStartNewTask, String actionTag, Map<String, String> actionParams, Map<String, String> configParams) {
        GlobalBuyerPersonalActivity.start(context, params.get(uidKey), shouldStartNewTask);
        return true;
    }
}
