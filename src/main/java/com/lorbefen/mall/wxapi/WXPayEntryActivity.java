/*
 * Receives the payment result from the WeChat SDK and routes it either as an event or to a screen.
 * onCreate builds the API with the app id from resources and lets handleIntent dispatch to onResp,
 * finishing at once when the SDK does not handle the intent; onNewIntent repeats that dispatch for
 * a reused instance. onResp checks a stored POST_EVENT flag: when set, it posts a success or
 * failure PayInfo on the event bus; otherwise it opens the pay success screen with the stored
 * order uid and amount, or the order detail screen on failure.
 */
package com.lorbefen.mall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.brilelia.lib.foundation.event.EventBus;
import com.brilelia.lib.foundation.storage.MKStorage;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.LogUtils;
import com.lorbefen.mall.activity.OrderDetailActivity;
import com.lorbefen.mall.listeners.PayInfo;
import com.lorbefen.mall.utils.ActivityUtils;

/**
 * 微信支付回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id));
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest intent before the SDK reads it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.logDebug(getClass(), "com.lorbefen.mall.wxapi resp code = " + resp.errCode);
        // Any other errCode, such as a cancelled payment, takes the failure branch.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            if(MKStorage.getBooleanValue("POST_EVENT", false)){
                EventBus.getDefault().post(PayInfo.success().setPayType(2).build());
            }else{
                // Both keys default to "0" when not stored; a stored sum_money of "1500" becomes
                // an amount of 1500L below.
                String order_uid = MKStorage.getStringValue("order_uid", "0");
                String sum_money = MKStorage.getStringValue("sum_money", "0");
                ActivityUtils.openPaySuccess(this, PayInfo.success()
                        .setOrderUid(order_uid).setPayType(2).setAmount(Long.parseLong(sum_money)).build());
            }
        } else {
            if(MKStorage.getBooleanValue("POST_EVENT", false)){
                EventBus.getDefault().post(PayInfo.fail().setPayType(2).build());
            }else{
                String order_uid = MKStorage.getStringValue("order_uid", "0");
                OrderDetailActivity.start(this, order_uid, 2);
            }
        }
        // Finishes after every response, since this activity sets no layout of its own.
        finish();
    }

}
