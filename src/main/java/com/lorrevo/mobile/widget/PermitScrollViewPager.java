/*
 * A ViewPager whose swiping can be switched off with setPermitScroll. When swiping is off, each
 * touch event is shifted horizontally back to where the gesture began, so the pager sees no
 * sideways movement and does not change pages.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止滚动的ViewPager
 */
public class PermitScrollViewPager extends ViewPager {
    private float lastX = 0;
    // 设置viewpager是否可以滚动
    private boolean scrollEnabled = true;

    public PermitScrollViewPager(Context context) {
        super(context);
    }
    public PermitScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean resultBack = false;

        if(!scrollEnabled) {
            // lastX is recorded only on ACTION_DOWN here, and onTouchEvent reuses it for the whole
            // gesture.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN) {
                lastX = event.getX();
            }

            // A down at x=100 followed by a move to x=160 gives an offset of -60, so the pager
            // sees x=100 again.
            event.offsetLocation(lastX - event.getX(), 0);

            resultBack = super.onInterceptTouchEvent(event);
        } else {
            resultBack = super.onInterceptTouchEvent(event);
        }

        return resultBack;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean resultBack = false;

        if(!scrollEnabled) {
            event.offsetLocation(lastX - event.getX(), 0);

            resultBack = super.onTouchEvent(event);
        } else {
            resultBack = super.onTouchEvent(event);
        }

        return resultBack;
    }

    /**
     * 设置viewpager是否可以滚动
     * @param scrollEnabled true 可以滚动，
     */
    public void setPermitScroll(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }
}
