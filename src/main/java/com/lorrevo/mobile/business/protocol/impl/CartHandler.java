/*
 * Opens the cart, sending a logged-out user through login first. In that case the handler instance
 * made for this request subscribes to the event bus and keeps the context and task flag. A
 * LoginSuccessEvent then opens the cart with them, and either a success or a cancel event
 * unsubscribes it.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.mobile.activity.CartActivity;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.utils.Bus;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 购物车
 */
public class CartHandler extends BaseProtocolHandler {

    /**
     * Set only while a login started here is pending; unregister clears it so the context isn't
     * held after the subscription ends.
     */
    private Context pendingContext;
    private boolean pendingNewTask;

    @Override
    protected boolean checkParams(Map<String, String> params) {
        return true;
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String viewTitle, @Nullable WebView webView, boolean shouldStartNewTask, String actionTag, Map<String, String> actionParams, Map<String, String> configParams) {
        if (MKUserCenter.isLogin()) {
            Intent intent = new Intent(context, CartActivity.class);
            if (shouldStartNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } else {
            Bus.getBus().register(this);
            LoginActivity.startLoginWithFlags(context, shouldStartNewTask);
            pendingContext = context;
            pendingNewTask = shouldStartNewTask;
        }
        // True on both paths, so dispatch logs its event even when the cart opens only after
        // login.
        return true;
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent loginSuccessEvent) {
        // A success event with no saved context only unsubscribes.
        if (pendingContext != null) {
            Intent intent = new Intent(pendingContext, CartActivity.class);
            if (pendingNewTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            pendingContext.startActivity(intent);
        }
        unregister();
    }

    @Subscribe
    public void onEvent(LoginCancelEvent loginCancelEvent) {
        unregister();
    }

    private void unregister() {
        Bus.getBus().unregister(this);
        pendingContext = null;
    }
}
