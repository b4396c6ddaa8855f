/*
 * Shows or hides the activity's back-to-top button as the page scrolls, comparing the vertical
 * offset with the screen height held by the application instance.
 */
package com.lorrevo.mobile.activity.productdetails;

import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.widget.GradationScrollView;

class ProductDetailNewActivity$1 implements GradationScrollView.ScrollViewListener {
    final ProductDetailNewActivity activity;

    ProductDetailNewActivity$1(ProductDetailNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
        // Show the back-to-top button once scrolled past one screen height
        if (y > BaseApplication.getInstance().screenHeight) {
            // 0 is View.VISIBLE; e.g. with screenHeight 1920, y = 1921 shows the button.
            this.activity.ivGobackTop.setVisibility(0);
        } else {
            // 8 is View.GONE, so the button takes no space; y = 1920 still lands here because the
            // test is strict.
            this.activity.ivGobackTop.setVisibility(8);
        }
    }
}
