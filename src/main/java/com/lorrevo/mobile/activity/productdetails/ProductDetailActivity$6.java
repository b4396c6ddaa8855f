/*
 * Message handler that fades out the danmu bar over five seconds and passes each fade's end to the
 * listener that chooses the next entry.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;

class ProductDetailActivity$6 extends Handler {
  final ProductDetailActivity activity;

  ProductDetailActivity$6(ProductDetailActivity activity) {
    this.activity = activity;
  }

  // Fades out the current danmu; message 0 first makes the bar visible
  @Override
  public void handleMessage(Message message) {
    super.handleMessage(message);
    if (message.what == 0)
      this.activity.llDanmu.setVisibility(View.VISIBLE);
    AlphaAnimation alphaAnimation = new AlphaAnimation(1.0F, 0.0F);
    alphaAnimation.setDuration(5000L);
    this.activity.llDanmu.startAnimation(alphaAnimation);
    // The listener is attached just after the start, but the fade runs on later frames, so its end
    // callback still arrives here.
    alphaAnimation.setAnimationListener(new ProductDetailActivity$6$1(this));
  }
}
