/*
 * Opens the search screen for any protocol request. It passes on only the newTask flag, and the
 * request always counts as handled.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.lorrevo.mobile.activity.search.SearchActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;

import java.util.Map;

public class SearchHandler extends BaseProtocolHandler {
    @Override
    protected boolean checkParams(Map<String, String> params) {
        // Search needs no parameters, so every map is accepted.
        return true;
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String to, @Nullable WebView webView, boolean newTask, String operate, Map<String, String> operateParams, Map<String, String> trackParams) {
        SearchActivity.startOptionalNewTask(context, newTask);
        return true;
    }
}
