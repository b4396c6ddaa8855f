/*
 * Shows the text parameter of a protocol request as a toast. Requests without text fail
 * validation.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.utils.ToastUtils;

import java.util.Map;

public class ToastHandler extends BaseProtocolHandler {
    private static final String TEXT_KEY = "text";

    @Override
    protected boolean checkParams(Map<String, String> params) {
        // Refuses a missing key and an empty value alike, so empty text never passes the check.
        return params.containsKey(TEXT_KEY) && !TextUtils.isEmpty(params.get(TEXT_KEY));
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String to,
            @Nullable WebView webView, boolean newTask, String operate, Map<String, String> operateParams,
            Map<String, String> trackParams) {
        // The toast uses the request's context, and nothing is sent back to the page.
        ToastUtils.showToast(context, params.get(TEXT_KEY));
        return true;
    }
}
