/*
 * Only when the payment succeeds and the context is an activity does it return RESULT_OK with an
 * empty intent to the caller and finish. A failed payment does nothing and leaves the screen open.
 */
package com.lorbefen.mall.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * 保证金支付回调
 *
 */
public class DepositNativePayCallback implements PayCallback {

    @Override
    public void callBack(Context context, PayInfo payResult) {
        if( payResult.isSuccess() && Activity.class.isInstance( context ) ){
            Activity activity = ( Activity ) context;
            activity.setResult( Activity.RESULT_OK, new Intent() );
            activity.finish();
        }

    }
}
