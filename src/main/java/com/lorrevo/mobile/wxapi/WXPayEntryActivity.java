package com.lorrevo.mobile.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorrevo.mobile.R;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat's pay callback: keeps the answer to the last WeChat payment, which the pay screens read
 * with isPaySuccess() when they come back to the front.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private static volatile boolean paySuccess;

    private IWXAPI api;

    /**
     * True when the last WeChat payment answered paid; the answer is read once.
     */
    public static boolean isPaySuccess() {
        boolean result = paySuccess;
        paySuccess = false;
        return result;
    }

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
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            paySuccess = resp.errCode == BaseResp.ErrCode.ERR_OK;
        }
        finish();
    }
}
