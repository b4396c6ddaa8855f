/*
 * Opens the article content page for a uid that must parse as a decimal int.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.globalshopping.GlobalBuyerContentActivity;

import java.util.Map;

public class ArticleContentHandler extends BaseProtocolHandler {
    @Override
    protected boolean checkParams(Map<String, String> params) {
        return !TextUtils.isEmpty(params.get("uid"));
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String viewTitle, @Nullable WebView webView, boolean shouldStartNewTask, String actionTag, Map<String, String> actionParams, Map<String, String> configParams) {
        int uid;
        try {
            // A non-numeric uid, or one outside int range such as "3000000000", returns false. No
            // page opens and dispatch logs no event, though the channel values were already saved.
            uid = Integer.parseInt(params.get(uidKey));
        } catch (NumberFormatException e) {
            return false;
        }
        GlobalBuyerContentActivity.start(context, uid, shouldStartNewTask);
        return true;
    }
}
