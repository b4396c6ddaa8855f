/*
 * Opens the topic screen for a protocol request. It reads only the newTask flag from the call,
 * accepts any parameters, and reports every request as handled.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.lorrevo.mobile.activity.topic.LorrevoTopicActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;

import java.util.Map;

public class LorrevoTopicHandler extends BaseProtocolHandler {
    @Override
    protected boolean checkParams(Map<String, String> params) {
        // No parameter is read, so validation passes for any map, including an empty one.
        return true;
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String to, @Nullable WebView webView, boolean newTask, String operate, Map<String, String> operateParams, Map<String, String> trackParams) {
        Intent intent = new Intent(context, LorrevoTopicActivity.class);
        // The flag is added only when the caller asks for it. Android needs it to start an
        // activity from a context that is not itself an activity.
        if(newTask)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }
}
