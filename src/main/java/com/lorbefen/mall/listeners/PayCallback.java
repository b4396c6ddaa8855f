package com.lorbefen.mall.listeners;

import android.content.Context;

import java.io.Serializable;

/**
 * What the pay centre does with the result of a payment. Serializable, because it travels to
 * MarketingPayCenterActivity in the Intent's extras.
 */
public interface PayCallback extends Serializable {
    void callBack(Context context, PayInfo payResult);
}
