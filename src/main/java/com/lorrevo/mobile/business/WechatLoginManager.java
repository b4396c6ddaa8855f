/*
 * Starts WeChat OAuth login through the WeChat open SDK and keeps each caller's listener under the
 * request's transaction string, in a singleton. login registers the app id, uses the current time
 * in milliseconds as the transaction, stores the listener, then sends a SendAuth request.
 * getListener and removeListener let any code holding that transaction string find the listener
 * and drop it.
 */
package com.lorrevo.mobile.business;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.lorrevo.mobile.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class WechatLoginManager {

    public interface OnLoginListener {

        void onStart();

        void onSuccess(String code);

        void onCancel();
    }

    /**
     * The synchronizedMap wrapper makes each put, get and remove atomic.
     */
    private final Map<String, OnLoginListener> pendingListeners = Collections.synchronizedMap(new HashMap<String, OnLoginListener>());

    private static WechatLoginManager instance;

    public static WechatLoginManager getInstance() {
        if(instance == null) {
            synchronized (WechatLoginManager.class) {
                if(instance == null) {
                    instance = new WechatLoginManager();
                }
            }
        }

        return instance;
    }

    private WechatLoginManager() {

    }

    public void login(Context context,  OnLoginListener listener) {
        // The same wx_app_id resource that CompanyConfiguration reads is used both to create and
        // to register the API instance.
        String APP_ID = context.getString(R.string.wx_app_id);
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(context, APP_ID);

        // 将应用的appId注册到微信
        api.registerApp(APP_ID);

        // Two logins started in the same millisecond get the same key, and the later listener
        // replaces the earlier one.
        String transaction = String.valueOf(System.currentTimeMillis());

        // The listener is stored before the request is sent, so it is already present when a
        // response names this transaction.
        registerListener(transaction, listener);

        // 发送授权登录信息
        SendAuth.Req req = new SendAuth.Req();
        // "snsapi_userinfo" is the WeChat scope that requests access to the user's profile.
        req.scope = "snsapi_userinfo";
        req.transaction = transaction;
        api.sendReq(req);
    }

    private void registerListener(String key, OnLoginListener listener) {
        pendingListeners.put(key, listener);
    }

    public OnLoginListener getListener(String key) {
        return pendingListeners.get(key);
    }

    public void removeListener(String key) {
        pendingListeners.remove(key);
    }
}
