/*
 * Base class for the handlers that ProtocolHandleHelper creates for each protocol request. The
 * dispatcher calls checkParams first, and only if it passes does it call handleWithChannels. That
 * method records the ad and inner channel values from the query, then hands the request to the
 * subclass's handleRequest. A true result lets the dispatcher log an analytics event.
 */
package com.lorrevo.mobile.business.protocol;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.lorrevo.dataware.network.RuntimeCache;

import java.util.Map;

public abstract class BaseProtocolHandler {
    private static final String adChannelKey = "f";
    private static final String innerChannelKey = "inner_channel";
    protected static final String uidKey = "uid";
    /**
     * A JavaScript function name, dotted names allowed, that a page may give as the callback run
     * through a javascript: URL.
     */
    public static final String CALLBACK_NAME_PATTERN = "[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*";
    protected BaseProtocolHandler() {
    }

    /**
     * Package-private and final, so subclasses can't change channel recording and only supply
     * handleRequest; params is never null here because dispatch substitutes an empty map.
     */
    final boolean handleWithChannels(Context context, Map<String, String> params, @Nullable String viewTitle, @Nullable WebView webView, boolean shouldStartNewTask, String actionTag, Map<String, String> actionParams, Map<String, String> configParams) {
        // Each channel is saved only when its query value is non-empty, so a URL without it keeps
        // the value stored earlier. The value goes both to MKStorage and to RuntimeCache, each
        // with the current time.
        if (!TextUtils.isEmpty(params.get(adChannelKey))) {
            MKStorage.setStringValue("ad_channel_key", params.get(adChannelKey));
            MKStorage.setLongValue("ad_channel_time_key", System.currentTimeMillis());
            RuntimeCache.saveAdChannel(params.get(adChannelKey));
            RuntimeCache.saveAdChannelTime(System.currentTimeMillis());
        }

        if (!TextUtils.isEmpty(params.get(innerChannelKey))) {
            MKStorage.setStringValue("inner_channel_key", params.get(innerChannelKey));
            MKStorage.setLongValue("inner_channel_time_key", System.currentTimeMillis());
            RuntimeCache.saveInnerChannel(params.get(innerChannelKey));
            RuntimeCache.saveInnerChannelTime(System.currentTimeMillis());
        }

        return handleRequest(context, params, viewTitle, webView, shouldStartNewTask, actionTag, actionParams, configParams);
    }

    final protected void trackEvent(Map<String, String> actionParams, String actionTag) {
        //do nothing now.
    }

    abstract protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String viewTitle, @Nullable WebView webView, boolean shouldStartNewTask, String actionTag, Map<String, String> actionParams, Map<String, String> configParams);
    /**
     * Runs before any channel is saved; returning false drops the request with no channel saving,
     * no page and no event.
     */
    abstract protected boolean checkParams(Map<String, String> params);
}
