/*
 * Snapping works only when the row is the direct child of a HorizontalScrollView; otherwise it is
 * a plain horizontal LinearLayout. When attached, it installs a touch listener on that scroller,
 * and both that listener and its own onTouchEvent snap the scroll position when a gesture ends or
 * is cancelled.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * A list row whose content slides left to show the buttons laid out after it (e.g. delete);
 * released, it snaps open or closed.
 */
public class TransverseSlideView extends LinearLayout {

    public TransverseSlideView(Context context) {
        this(context, null);
    }

    public TransverseSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    private HorizontalScrollView scroller() {
        // Null for any other parent, which turns snapping off.
        return getParent() instanceof HorizontalScrollView ? (HorizontalScrollView) getParent() : null;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final HorizontalScrollView scroller = scroller();
        if (scroller != null) {
            scroller.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The scroller handles the touch first, so dragging still works; the snap only
                    // follows it.
                    boolean handled = v.onTouchEvent(event);
                    if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        // hidden is how far the row overflows the scroller, e.g. a 500px row in a
                        // 360px scroller gives 140; past 70px it snaps fully open to 140,
                        // otherwise back to 0.
                        int hidden = getWidth() - scroller.getWidth();
                        scroller.smoothScrollTo(scroller.getScrollX() > hidden / 2 ? hidden : 0, 0);
                    }
                    return handled;
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        HorizontalScrollView scroller = scroller();
        if (scroller != null && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            int hidden = getWidth() - scroller.getWidth();
            scroller.smoothScrollTo(scroller.getScrollX() > hidden / 2 ? hidden : 0, 0);
        }
        return super.onTouchEvent(event);
    }
}
