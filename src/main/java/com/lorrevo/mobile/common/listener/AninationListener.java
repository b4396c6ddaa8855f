/*
 * Makes the cover image above a ScrollView stretch when pulled. initLayout sizes the image to the
 * screen width at a 14:16 width-to-height ratio and installs the touch listener. While the scroll
 * view sits at its top, dragging down grows the image by the drag distance and pushes the content
 * layout down by the same amount through its top margin. Lifting the finger runs animateRestore,
 * which springs both back.
 */
package com.lorrevo.mobile.common.listener;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

/**
 * 拉伸效果的实现
 */
public class AninationListener extends Activity {
    /**
     * Y of the touch when the drag began. It is reset on each move only while not dragging, so
     * distances count from the first move seen with the scroll view at its top.
     */
    float startY = 0;
    DisplayMetrics displayMetrics;
    /**
     * Set by the first move with a non-negative distance and cleared on ACTION_UP; while it is
     * set, the scroll position check and the startY reset are skipped.
     */
    Boolean dragging = false;
    LinearLayout contentLayout;
    ImageView coverImage;
    ScrollView scrollView;

    public AninationListener(ImageView image, LinearLayout layout, DisplayMetrics metrics, ScrollView scrollView) {
        coverImage = image;
        contentLayout = layout;
        displayMetrics = metrics;
        this.scrollView = scrollView;
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ViewGroup.LayoutParams l = coverImage.getLayoutParams();
            // The cast requires the content layout to have RelativeLayout.LayoutParams, and
            // animateRestore makes the same cast.
            RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();
            switch (event.getAction()) {
                //手指离开后恢复图片
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    animateRestore();
                    break;
                case MotionEvent.ACTION_MOVE:
                    //当前并没有标记为拖动模式
                    if (!dragging) {
                        //如果ScrollView是没有置顶，则直接返回。保证图片只在最上面的情况下被操作
                        if (scrollView.getScrollY() != 0) {
                            // Leaves the event unconsumed, so the ScrollView scrolls normally when
                            // it is not at its top.
                            break;
                        } else {
                            startY = event.getY();
                        }
                    }
                    //移动的距离
                    int distance = (int)(event.getY() - startY);
                    // A negative distance, with the finger above where it started, falls through
                    // to return false, and the ScrollView handles the move.
                    if (distance >= 0) {
                        dragging = true;
                        //添加后期图片的宽高
                        l.width = displayMetrics.widthPixels + distance;
                        // With widthPixels 1080 and distance 60, the width becomes 1140 and the
                        // height becomes 1140*16/14 = 1302 after integer division.
                        l.height = (displayMetrics.widthPixels + distance) * 16 / 14;
                        //移动Text的位置
                        ll.topMargin = distance;
                        contentLayout.setLayoutParams(ll);
                        coverImage.setLayoutParams(l);
                        return true;
                    }
            }
            return false;
        }
    };

    /**
     * 恢复动画，使用ValueAnimation进行回弹动画
     */
    public void animateRestore() {
        final ViewGroup.LayoutParams l = coverImage.getLayoutParams();
        final RelativeLayout.LayoutParams ll = (RelativeLayout.LayoutParams)contentLayout.getLayoutParams();

        final float w = coverImage.getLayoutParams().width;
        final float h = coverImage.getLayoutParams().height;
        final int marginTop = ((RelativeLayout.LayoutParams)contentLayout.getLayoutParams()).topMargin;
        final float newW = displayMetrics.widthPixels;
        final float newH = displayMetrics.widthPixels * 16 / 14;
        final float meth = 0;

        // Animates a fraction from 0 to 1 over 200 ms; meth is both the start value and the top
        // margin to return to.
        ValueAnimator animator = ObjectAnimator.ofFloat(meth, 1).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float x = (float)animation.getAnimatedValue();
                // Linear interpolation from the stretched size to the rest size: with w 1140, newW
                // 1080 and x 0.5, the width is 1110.
                l.width = (int)(w - (w - newW) * x);
                l.height = (int)(h - (h - newH) * x);
                ll.topMargin = (int)(marginTop - (marginTop - meth) * x);
                contentLayout.setLayoutParams(ll);
                coverImage.setLayoutParams(l);
            }
        });
        animator.start();
    }


    public void initLayout() {
        ViewGroup.LayoutParams l = coverImage.getLayoutParams();
        l.width = displayMetrics.widthPixels;
        l.height = displayMetrics.widthPixels * 16 / 14;
        coverImage.setLayoutParams(l);
        scrollView.setOnTouchListener(touchListener);
    }

}
