/*
 * A NestedScrollView that reports its scroll position to an OnScrollListener and can use an
 * outside view as a back-to-top control. Each touch event reports the current position at once.
 * Lifting the finger starts a polling loop in idleHandler that keeps reporting while the view
 * moves on by itself, until the position has stayed unchanged for MAX_IDLE_COUNT checks in a row.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ControlableScrollView extends NestedScrollView {
    private static final int MAX_IDLE_COUNT = 5;
    /**
     * Milliseconds between polls; with MAX_IDLE_COUNT at 5, the loop stops after about 25 ms
     * without movement.
     */
    private static final int IDLE_CHECK_DELAY = 5;
    OnScrollListener scrollListener;

    private View contentView;
    View controllerView;
    private int scrollCount = 0;
    int lastScrollY = 0;
    int idleCount = 0;
    // Keeps polling the scroll position until it has stayed the same for several checks
    Handler idleHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int scrollY = getScrollY();

            // For example, if the touch left lastScrollY at 400 and the next polls read 420 six
            // times, the first 420 resets the count and the following five equal reads raise it to
            // 5, which ends rescheduling. lastScrollY is only updated while the loop continues.
            if (lastScrollY == scrollY) {
                idleCount++;
            } else {
                idleCount = 0;
            }
            if (idleCount < MAX_IDLE_COUNT) {
                idleHandler.sendMessageDelayed(idleHandler.obtainMessage(), IDLE_CHECK_DELAY);
                lastScrollY = scrollY;
            }

            // The listener hears every tick, including the last one.
            if (scrollListener != null){
                scrollListener.onScrolled(lastScrollY);
            }
        }
    };

    public ControlableScrollView(Context context) {
        this(context, null);
    }

    public ControlableScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ControlableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        contentView = getChildAt(0);
    }
    public void setScrollListener(OnScrollListener listener){
        this.scrollListener = listener;
    }

    /**
     * Tapping the controller hides it at once and scrolls to the top; the scroll is posted so it
     * runs after the click has been handled.
     */
    public void setController(View controllerView) {
        this.controllerView = controllerView;
        controllerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        fullScroll(FOCUS_UP);
                    }
                });
                ControlableScrollView.this.controllerView.setVisibility(GONE);
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reports on every touch event, so dragging updates the listener directly; the polling
        // loop only covers motion after the finger lifts.
        lastScrollY = getScrollY();
        if (scrollListener != null){
            scrollListener.onScrolled(lastScrollY);
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Each lift restarts the count, so movement after it is tracked from the start.
            idleCount = 0;
            idleHandler.sendMessageDelayed(idleHandler.obtainMessage(), 5);
        }

        return super.onTouchEvent(event);
    }

    /**
     * The controller shows when the bottom of the content is in view or the offset is over 30
     * pixels, and hides at the top; offsets from 1 to 30 leave it as it was.
     */
    private void updateControllerVisibility() {
        if ((contentView != null && (contentView.getMeasuredHeight() <= getScrollY() + getHeight()))) {
            controllerView.setVisibility(VISIBLE);
        } else if (getScrollY() == 0) {
            controllerView.setVisibility(GONE);
        } else if (getScrollY() > 30) {
            controllerView.setVisibility(VISIBLE);
        }
    }

    /**
     * Receives the vertical scroll offset in pixels.
     */
    public interface OnScrollListener{
        void onScrolled(int scrollY);
    }

}
