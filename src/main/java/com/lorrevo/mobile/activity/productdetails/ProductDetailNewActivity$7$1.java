/*
 * Animation listener that advances the danmu rotation when a fade-out ends. It moves pageIndex to
 * the next entry, shows that entry's text and avatar, and queues message 0 again so the cycle
 * repeats. After the last entry the danmu view is hidden.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.animation.Animator;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.utils.Utils;

class ProductDetailNewActivity$7$1 implements Animator.AnimatorListener {

    final ProductDetailNewActivity$7 callback;

    ProductDetailNewActivity$7$1(ProductDetailNewActivity$7 callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Entry 0 is shown before the first fade. Example: with 3 entries, the fades end at
        // indices 1 and 2, and reaching 3 hides the view.
        callback.activity.pageIndex += 1;
        if (callback.activity.pageIndex < callback.activity.danMuList.size()) {
            // Blank content leaves the previous entry's text on screen.
            if (Utils.hasText(callback.activity.danMuList.get(callback.activity.pageIndex).getContent())) {
                callback.activity.tvDanmu.setText(callback.activity.danMuList.get(callback.activity.pageIndex).getContent());
            }
            if (Utils.hasText(callback.activity.danMuList.get(callback.activity.pageIndex).getImg_url())) {
                QcsImageLoader.getInstance().displayImage(callback.activity.danMuList.get(callback.activity.pageIndex).getImg_url(), callback.activity.civDanmu, 4, QcsImageLoaderOption.getDanmuHeaderOptions());
            } else {
                // The default avatar replaces the previous entry's image when this entry has no
                // URL.
                callback.activity.civDanmu.setImageResource(R.drawable.ic_default_header);
            }
            callback.activity.uiHandler.sendEmptyMessageDelayed(0, 2000L);
        } else {
            callback.activity.llDanmu.setVisibility(8);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
