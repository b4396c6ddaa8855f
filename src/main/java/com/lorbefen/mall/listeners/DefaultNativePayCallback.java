/*
 * On success, opens the pay-success screen with the result; on failure, opens the order detail for
 * the result's order uid. In either case it finishes the calling activity when the context is one.
 */
package com.lorbefen.mall.listeners;

import android.app.Activity;
import android.content.Context;

import com.lorbefen.mall.activity.OrderDetailActivity;
import com.lorbefen.mall.utils.ActivityUtils;

/**
 * Native 支付通用返回处理方法
 */
public class DefaultNativePayCallback implements PayCallback {
    @Override
    public void callBack(Context context, PayInfo result) {
        if (result.isSuccess()) {
            ActivityUtils.openPaySuccess(context,result);
        } else {
            OrderDetailActivity.start(context, result.getOrderUid(), 10);
        }
        if (Activity.class.isInstance(context)){
            ((Activity)context).finish();
        };
    }
}
