/*
 * Sends the caller to the success or failure URL it was given, through Nav, and then finishes the
 * activity that started the payment.
 */
package com.lorbefen.mall.listeners;

import android.app.Activity;
import android.content.Context;

import com.lorbefen.mall.nav.Nav;

public class WapPayCallback implements PayCallback {

    /**
     * 支付成功回调
     */
     private String success_url;

    /**
     * 支付失败回调
     */
     private String fail_url;

    @Override
    public void callBack(Context context, PayInfo payResult) {
        // The payment_id is the pay type plus 3, so pay type 1 gives "?payment_id=4". The failure
        // URL is used as-is, with no query.
        String url = payResult.isSuccess() ? getSuccessUrl() + "?payment_id=" + (payResult.getPayType() + 3) : getFailUrl();
        Nav.from(context).toUrl(url);
        if (Activity.class.isInstance(context)){
            ((Activity)context).finish();
        }
    }


    public String getSuccessUrl() {
        return success_url;
    }

    public void setSuccessUrl(String success_url) {
        this.success_url = success_url;
    }


    public String getFailUrl() {
        return fail_url;
    }

    public void setFailUrl(String fail_url) {
        this.fail_url = fail_url;
    }
}
