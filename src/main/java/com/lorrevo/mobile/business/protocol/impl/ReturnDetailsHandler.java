/*
 * Opens the return-goods tab screen and requires login first. The task flag and context are stored
 * on every request. Signed-in users go straight to the screen. Others start login with the handler
 * subscribed to the app bus. A login-success event then opens the screen from the stored values,
 * while a cancel only unsubscribes.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.order.OrderReturnGoodsTabActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.utils.Bus;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class ReturnDetailsHandler extends BaseProtocolHandler {
	private boolean newTask = false;
	private Context context;
    @Override
    protected boolean checkParams(Map<String, String> params) {
        // No parameters are read, so validation always passes.
        return true;
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String to, @Nullable WebView webView, boolean newTask, String operate, Map<String, String> operateParams, Map<String, String> trackParams) {
    	// These are saved before the branch so the success event can reuse them once login ends.
    	this.newTask = newTask;
    	this.context = context;
        if (MKUserCenter.isLogin())
        {
        	OrderReturnGoodsTabActivity.startNewTask(context, newTask);
        } else {
        	Bus.getBus().register(this);
		    LoginActivity.startLoginWithFlags(context, newTask);
        }
        return true;
    }
    
    @Subscribe
   	public void onEvent(LoginSuccessEvent event) {
       	// Unsubscribing here means only the first login success after this request opens the
       	// screen.
       	Bus.getBus().unregister(this);
    	OrderReturnGoodsTabActivity.startNewTask(context, newTask);
    }
    @Subscribe
    public void onEvent(LoginCancelEvent event) {
    	Bus.getBus().unregister(this);
    }
}
