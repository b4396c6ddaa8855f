package com.lorrevo.mobile.activity.scanner;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;

/**
 * Turns accumulated scroll into header effects: the back-to-top button, a parallax background and
 * the title fade.
 */
class ScannerProductActivity$1 extends RecyclerView.OnScrollListener {
  ScannerProductActivity$1(final ScannerProductActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
    activity.scrollOffset = activity.scrollOffset + dy;
    // The back-to-top button shows only after scrolling more than one screen height.
    if(activity.scrollOffset > BaseApplication.getInstance().screenHeight) {
      activity.ivGobackTop.setVisibility(View.VISIBLE);
    } else {
      activity.ivGobackTop.setVisibility(View.GONE);
    }
    // The background moves at half speed. Integer division applies, e.g. an offset of 201 gives
    // -100.
    activity.ivScannerProductBg.setTranslationY(-activity.scrollOffset / 2);
    // At or above the top, the title keeps its normal colour.
    if(activity.scrollOffset <= 0) {
      activity.tvProductTitle.setTextColor(ContextCompat.getColor(activity, R.color.common_black));
    } else {
      // Alpha falls as the offset grows. For example, an offset of 30 gives 25.5, which is cast to
      // 25.
      float alpha = Math.min(255.0F, 3.0F / activity.scrollOffset * 255.0F);
      activity.tvProductTitle.setTextColor(Color.argb((int) alpha, 0, 0, 0));
    }
  }

  final ScannerProductActivity activity;
}
