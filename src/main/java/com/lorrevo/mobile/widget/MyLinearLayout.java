/*
 * A LinearLayout that, while it and its ancestors are visible, reports every touch as handled
 * without passing it to its children, so it blocks input beneath it; when not shown it behaves
 * normally.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class MyLinearLayout extends LinearLayout {
    public MyLinearLayout(Context context) {
        super(context);
    }

    public MyLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    // consumes all touch events while shown
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return isShown() ? true : super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isShown() ? true : super.onInterceptTouchEvent(ev);
    }
}
