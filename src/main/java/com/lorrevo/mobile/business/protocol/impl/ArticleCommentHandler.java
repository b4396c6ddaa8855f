/*
 * Opens the comment list of the article whose uid is in the query, together with a comment count
 * taken from commentCount.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorrevo.mobile.activity.globalbuy.GlobalBuyCommentListActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;

import java.util.Map;

public class ArticleCommentHandler extends BaseProtocolHandler{
    @Override
    protected boolean checkParams(Map<String, String> params) {
        return !TextUtils.isEmpty(params.get("uid"));
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String viewTitle, @Nullable WebView webView, boolean shouldStartNewTask, String actionTag, Map<String, String> actionParams, Map<String, String> configParams) {
        int commentCount = 0;
        try {
            // A missing or non-numeric commentCount, such as "12a", throws and leaves the count at
            // 0 rather than failing the request.
            commentCount = Integer.valueOf(params.get("commentCount"));
        } catch (Exception ex) {
        }

        // uid is passed on as text, without being parsed.
        GlobalBuyCommentListActivity.start(context, params.get(BaseProtocolHandler.uidKey), commentCount, shouldStartNewTask);

        return true;
    }
}
