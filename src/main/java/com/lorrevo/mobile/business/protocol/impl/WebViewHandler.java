/*
 * Opens the in-app web page screen for the url parameter, always in a new task. It records the url
 * for tracking and, when an operation name is given, also in the operation parameters.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorrevo.mobile.activity.WebViewActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;

import java.util.Map;

public class WebViewHandler extends BaseProtocolHandler {
    private static final String URL_KEY = "url";

    @Override
    protected boolean checkParams(Map<String, String> params) {
        // A missing key and an empty url are both refused, so the screen is not opened without an
        // address.
        return params.containsKey(URL_KEY) && !TextUtils.isEmpty(params.get(URL_KEY));
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String to, @Nullable WebView webView, boolean newTask, String operate, Map<String, String> operateParams, Map<String, String> trackParams) {
        // Only when operate is non-empty is the url stored as operateAction. The map is changed in
        // place, so the caller sees the new entry.
        if (!TextUtils.isEmpty(operate)) {
            operateParams.put("operateAction", params.get(URL_KEY));
        }
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", params.get(URL_KEY));
        // The flag is added whatever newTask says, so the start works from any kind of context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Tracking runs after the start, with the same url that was opened.
        trackEvent(trackParams, params.get(URL_KEY));
        return true;
    }
}
