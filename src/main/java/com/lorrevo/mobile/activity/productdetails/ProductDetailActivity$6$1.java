/*
 * Animation listener that steps danmu playback forward. After each fade-out it advances the shared
 * pendingCount index, fills the bar with that entry's text and image, and asks the timer handler
 * to fade it one second later. Once the index passes the end of the list, it hides the bar and the
 * cycle stops.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;
import android.view.animation.Animation;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.goods.DanMu;
import com.lorrevo.mobile.utils.Utils;

class ProductDetailActivity$6$1 implements Animation.AnimationListener {
  final ProductDetailActivity$6 handler;

  ProductDetailActivity$6$1(ProductDetailActivity$6 handler) {
    this.handler = handler;
  }

  // Moves on to the next danmu after the fade-out, or hides the bar when all were shown
  @Override
  public void onAnimationEnd(Animation animation) {
    // With three entries: the first fade moves the index to 1, the second to 2, and the third to
    // 3, which hides the bar.
    this.handler.activity.pendingCount += 1;
    if (this.handler.activity.pendingCount < this.handler.activity.danMuList.size()) {
      // Empty content keeps the previous entry's text on screen.
      if (Utils.isNotEmpty(((DanMu)this.handler.activity.danMuList.get(this.handler.activity.pendingCount)).getContent()))
        this.handler.activity.tvDanmu.setText(((DanMu)this.handler.activity.danMuList.get(this.handler.activity.pendingCount)).getContent());
      // Without an image URL, the default gray placeholder is shown instead.
      if (Utils.isNotEmpty(((DanMu)this.handler.activity.danMuList.get(this.handler.activity.pendingCount)).getImg_url()))
        QcsImageLoader.getInstance().displayImage(((DanMu)this.handler.activity.danMuList.get(this.handler.activity.pendingCount)).getImg_url(), this.handler.activity.civDanmu, 4, QcsImageLoaderOption.getBaGrayCornerOptions());
      else
        this.handler.activity.civDanmu.setImageResource(R.drawable.default_gray_corner);
      // Message 1 rather than 0 lets the handler skip setting visibility, since the bar is already
      // visible.
      this.handler.activity.timerHandler.sendEmptyMessageDelayed(1, 1000L);
    } else {
      // Nothing more is scheduled, so playback ends here.
      this.handler.activity.llDanmu.setVisibility(View.GONE);
    }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
