/*
 * Sets the title of the activity that hosts the calling web view, using the title parameter. It
 * succeeds only when a web view is given and its context leads to a BaseActivity. Otherwise it
 * returns false and changes nothing.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.utils.ViewCompats;

import java.util.Map;

public class WebViewTitleHandler extends BaseProtocolHandler {
    private static final String TITLE_KEY = "title";

    @Override
    protected boolean checkParams(Map<String, String> params) {
        // A missing or empty title is refused.
        return !TextUtils.isEmpty(params.get(TITLE_KEY));
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String to, @Nullable WebView webView, boolean newTask, String operate, Map<String, String> operateParams, Map<String, String> trackParams) {
        if (webView != null) {
            // The activity is found from the web view's own context rather than the passed one, so
            // the title lands on the page's host screen.
            Activity activity = ViewCompats.getActivity(webView.getContext());
            // instanceof also fails on null, so a web view with no activity behind it ends in
            // false.
            if (activity instanceof BaseActivity) {
                activity.setTitle(params.get(TITLE_KEY));
                return true;
            }
        }
        return false;
    }
}
