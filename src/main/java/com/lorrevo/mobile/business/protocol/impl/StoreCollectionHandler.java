/*
 * Opens the store-collection view of FlashBuyActivity for the uid parameter. It reuses the
 * parameter check inherited from its parent and logs an analytics event first.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.activity.flashbuy.FlashBuyActivity;

import java.util.Map;

public class StoreCollectionHandler extends FlashBuyHandler {

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String to, @Nullable WebView webView, boolean newTask, String operate, Map<String, String> operateParams, Map<String, String> trackParams) {
        // Records an analytics event through MobclickAgent before the screen opens.
        MobclickAgent.onEvent(context, "130001");
        // uid comes straight from the map, so a missing key passes null on unless the inherited
        // check refuses it.
        FlashBuyActivity.startStoreCollectionMaybeNewTask(context, params.get("uid"), newTask);
        return true;
    }
}
