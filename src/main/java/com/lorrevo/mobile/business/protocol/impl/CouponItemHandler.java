/*
 * Lists the goods a coupon uid applies to, on the classify product screen under the
 * "coupon_classify_product" tag, with a price amount.
 */
package com.lorrevo.mobile.business.protocol.impl;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.ClassifyProductActivity;
import com.lorrevo.mobile.business.protocol.BaseProtocolHandler;
import com.lorrevo.mobile.utils.LogUtils;

import java.util.Map;

/**
 * 优惠券的列表样式
 */
public class CouponItemHandler extends BaseProtocolHandler {
    private static final String TAG = CouponItemHandler.class.getSimpleName();

    @Override
    protected boolean checkParams(Map<String, String> params) {
        return params != null && params.containsKey("uid") && !TextUtils.isEmpty(params.get("uid"));
    }

    @Override
    protected boolean handleRequest(Context context, Map<String, String> params, @Nullable String viewTitle, @Nullable WebView webView, boolean shouldStartNewTask, String actionTag, Map<String, String> actionParams, Map<String, String> configParams) {
        long amount = 0;

        try {
            // A missing or non-numeric amount throws NumberFormatException, which is logged and
            // leaves amount at 0, so the page still opens.
            amount = Long.parseLong(params.get("amount"));
        } catch (NumberFormatException e) {
            LogUtils.logError(TAG, e.toString());
        }

        Resources resources = context.getResources();
        // The title comes from the coupon_available_goods string resource, not from viewTitle.
        ClassifyProductActivity.startWithPrice(context, params.get("uid"), resources.getText(R.string.coupon_available_goods).toString(), "coupon_classify_product", amount, shouldStartNewTask);
        return true;
    }
}
