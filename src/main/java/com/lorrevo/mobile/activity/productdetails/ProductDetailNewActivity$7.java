/*
 * Handler callback that fades out the danmu view. Message 0 first makes the view visible and fully
 * opaque. Any message then starts a two-second alpha fade after a three-second delay, and the end
 * of that fade moves to the next entry.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;

class ProductDetailNewActivity$7 implements Handler.Callback {

    final ProductDetailNewActivity activity;

    ProductDetailNewActivity$7(ProductDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.llDanmu.setVisibility(0);
            activity.llDanmu.setAlpha(1.0f);
        }
        ObjectAnimator anim = ObjectAnimator.ofFloat(activity.llDanmu, "alpha", new float[]{1.0f, 0.0f});
        anim.setDuration(2000L);
        anim.setStartDelay(3000L);
        anim.addListener(new ProductDetailNewActivity$7$1(this));
        anim.start();
        // Returning false lets the Handler's own handleMessage run as well.
        return false;
    }
}
