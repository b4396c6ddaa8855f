/*
 * After a successful balance top-up, finishes the calling activity when the context is one; a
 * failed payment leaves the screen open.
 */
package com.lorbefen.mall.listeners;

import android.app.Activity;
import android.content.Context;

/**
 * 余额充值的支付回调
 */
public class RechargeBalanceCallback implements PayCallback {
    @Override
    public void callBack(Context context, PayInfo payResult) {
        if( payResult.isSuccess() && Activity.class.isInstance( context ) ){
            Activity activity = ( Activity ) context;
            activity.finish();
        }

    }
}
