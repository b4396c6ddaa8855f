/*
 * Shows a store coupon dialog for the query's uid and coupon_code. When the user is logged out it
 * first starts login and shows the dialog on a LoginSuccessEvent.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.widget.StoreCouponDialog;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class CouponStoreHandler extends BaseProtocolHandler {
    private static final String COUPON_CODE_KEY = "coupon_code";

    private Context pendingContext;
    /**
     * uid and coupon_code are copied into fields on every request so the dialog shown after login
     * gets the same values; coupon_code is not checked and may be null.
     */
    private String couponCode;
    private String userId;

    @Override
    protected boolean checkParams(Map<String, String> params) {
        return params != null && params.containsKey("uid") && !TextUtils.isEmpty(params.get("uid"));
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String viewTitle, @Nullable WebView webView, boolean shouldStartNewTask, String actionTag, Map<String, String> actionParams, Map<String, String> configParams) {
        userId = params.get("uid");
        couponCode = params.get(COUPON_CODE_KEY);
        if (MKUserCenter.isLogin()) {
            StoreCouponDialog storeCouponDialog = new StoreCouponDialog(context, couponCode, userId);
            storeCouponDialog.show();
        } else {
            // Only the context is kept for the deferred dialog; no task flag is involved in this
            // flow.
            pendingContext = context;
            Bus.getBus().register(this);
            LoginActivity.startLogin(context);
        }
        return true;
    }

    @Subscribe
    public void onEvent(LoginSuccessEvent event) {
        StoreCouponDialog storeCouponDialog = new StoreCouponDialog(pendingContext, couponCode, userId);
        storeCouponDialog.show();
        Bus.getBus().unregister(this);
        pendingContext = null;
    }

    @Subscribe
    public void onEvent(LoginCancelEvent event) {
        // A cancelled login drops the saved context and the subscription without showing anything.
        pendingContext = null;
        Bus.getBus().unregister(this);
    }
}
