/*
 * Opens the coupon tab of the personal center. A logged-out user logs in first, and the tab then
 * opens on a LoginSuccessEvent using the saved context and task flag.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.personalcenter.PersonalCenterCouponTabActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.utils.Bus;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 优惠券列表
 */
public class CouponListHandler extends BaseProtocolHandler {
    private Context pendingContext;
    private boolean pendingNewTask;

    @Override
    protected boolean checkParams(Map<String, String> params) {
        return true;
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String viewTitle, @Nullable WebView webView, boolean shouldStartNewTask, String actionTag, Map<String, String> actionParams, Map<String, String> configParams) {
        if (MKUserCenter.isLogin()) {
            PersonalCenterCouponTabActivity.startWithFlags(context, shouldStartNewTask);
        } else {
            // The context and flag are saved before subscribing. The login screen is started
            // without the task flag, which applies only to the coupon page opened afterwards.
            pendingContext = context;
            pendingNewTask = shouldStartNewTask;
            Bus.getBus().register(this);
            LoginActivity.startLogin(context);
        }
        return true;
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        // Both outcomes unsubscribe and clear the context, so one login attempt opens the page at
        // most once.
        PersonalCenterCouponTabActivity.startWithFlags(pendingContext, pendingNewTask);
        Bus.getBus().unregister(this);
        pendingContext = null;
    }

    @Subscribe
    public void onEvent(LoginCancelEvent event) {
        pendingContext = null;
        Bus.getBus().unregister(this);
    }
}
