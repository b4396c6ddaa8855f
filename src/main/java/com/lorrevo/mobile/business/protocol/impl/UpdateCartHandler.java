/*
 * Tells the app that the cart reminder changed by posting a new CartRemindChangeEvent on two
 * buses. It ignores every request parameter.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.brilelia.lib.foundation.event.EventBus;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.data.event.CartRemindChangeEvent;
import com.lorrevo.mobile.utils.Bus;

import java.util.Map;

public class UpdateCartHandler extends BaseProtocolHandler {
    @Override
    protected boolean checkParams(Map<String, String> params) {
        return true;
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String to, @Nullable WebView webView, boolean newTask, String operate, Map<String, String> operateParams, Map<String, String> trackParams) {
        // The event goes to both the library EventBus and the app Bus, so subscribers on either
        // one hear it. Each post gets its own event object.
        EventBus.getDefault().post(new CartRemindChangeEvent());
		Bus.getBus().post(new CartRemindChangeEvent());
        return true;
    }
}
