/*
 * Opens the personal center, sending the user through login first when not signed in. Only on the
 * login path does it keep the context and task flag and subscribe to the app bus. The success
 * event opens the screen with those values. Both success and cancel end by unsubscribing and
 * dropping the stored context.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.webkit.WebView;

import com.brilelia.lib.business.user.MKUserCenter;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.personalcenter.PersonalCenterActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.data.event.LoginCancelEvent;
import com.lorrevo.mobile.data.event.LoginSuccessEvent;
import com.lorrevo.mobile.utils.Bus;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

public class PersonalCenterHandler extends BaseProtocolHandler {
	private Context context;
	private boolean newTask;
    @Override
    protected boolean checkParams(Map<String, String> params) {
        // Nothing is read from the parameters, so every map passes.
        return true;
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String to, @Nullable WebView webView, boolean newTask, String operate, Map<String, String> operateParams, Map<String, String> trackParams) {
        if (MKUserCenter.isLogin()) {
    		PersonalCenterActivity.startInNewTask(context, newTask);
        } else {
	    	Bus.getBus().register(this);
	    	// These values are stored only here, since only the login-success handler needs them
	    	// later.
	    	this.context = context;
	    	this.newTask = newTask;
	    	LoginActivity.startLoginWithFlags(context, newTask);
        }
        return true;
    }
    
    @Subscribe
	public void onEvent(LoginSuccessEvent event) {
    	PersonalCenterActivity.startInNewTask(context, newTask);
    	// State is cleared after the start, so the stored context is still set while the screen is
    	// opened. Clearing it first would pass null.
    	clearState();
    }
    @Subscribe
    public void onEvent(LoginCancelEvent event) {
    	clearState();
    }
    
    private void clearState() {
		Bus.getBus().unregister(this);
    	// Releases the stored context once the flow ends, so it is not held past the login screen.
    	context = null;
    }
}
