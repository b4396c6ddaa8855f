/*
 * Activity that passes each intent it receives to the handleIntent method of the WeChat SDK, which
 * calls onReq or onResp. It finishes after each of these and at once when the SDK does not handle
 * the intent.
 */
package com.lorrevo.mobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.business.WechatLoginManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's answer to a log-in request: hands the auth code to the listener that
 * WechatLoginManager.login registered under the request's transaction, or tells it the user
 * cancelled.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() in step with the newest intent.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            WechatLoginManager manager = WechatLoginManager.getInstance();
            WechatLoginManager.OnLoginListener listener = manager.getListener(resp.transaction);
            if (listener != null) {
                // Removed before the callback, so a repeated answer for the same transaction finds
                // no listener and is ignored.
                manager.removeListener(resp.transaction);
                if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                    listener.onSuccess(((SendAuth.Resp) resp).code);
                } else {
                    // Every code other than ERR_OK, errors included, is reported as a cancel.
                    listener.onCancel();
                }
            }
        }
        finish();
    }
}
