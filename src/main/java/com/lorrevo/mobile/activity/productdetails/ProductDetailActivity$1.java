/*
 * Scroll listener for the page's scroll view that compares the vertical offset with the screen
 * height stored on the application.
 */
package com.lorrevo.mobile.activity.productdetails;

import android.view.View;

import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.widget.GradationScrollView;

class ProductDetailActivity$1 implements GradationScrollView.ScrollViewListener {
  final ProductDetailActivity activity;

  ProductDetailActivity$1(ProductDetailActivity activity) {
    this.activity = activity;
  }

  // Shows the back-to-top button once the page has scrolled past one screen height
  @Override
  public void onScrollChanged(GradationScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    // The comparison is strict, so with scrollY 1920 on a 1920-pixel screen the button stays GONE
    // and takes no layout space.
    if (scrollY > BaseApplication.getInstance().screenHeight)
      this.activity.ivGobackTop.setVisibility(View.VISIBLE);
    else
      this.activity.ivGobackTop.setVisibility(View.GONE);
  }
}
