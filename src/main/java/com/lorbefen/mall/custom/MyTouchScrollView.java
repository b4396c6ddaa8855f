/*
 * ScrollView that reports its vertical offset to an OnScrollListener on every touch event and
 * keeps reporting after the finger lifts while a fling is still moving. ACTION_UP starts a handler
 * loop that reads getScrollY every 5 ms. The loop stops rescheduling once two reads agree and
 * reports the value on each pass.
 */
package com.lorbefen.mall.custom;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyTouchScrollView extends ScrollView {
    public MyTouchScrollView(Context context) {
        this(context, null);
    }

    public MyTouchScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyTouchScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollChangeListener) {
        this.listener = onScrollChangeListener;
    }

    OnScrollListener listener;

    /**
     * Shared by the touch path and the handler loop. The loop compares each new read against it to
     * decide whether scrolling has stopped.
     */
    int lastScrollY;

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        if (listener != null) {
            // This is read before super handles the event, so the reported offset is the one from
            // before this event scrolls the view.
            lastScrollY = this.getScrollY();
            listener.onScroll(lastScrollY);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
                break;
        }

        return super.onTouchEvent(ev);
    }

    // keeps polling the scroll position after the finger lifts until the fling stops
    Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollY = MyTouchScrollView.this.getScrollY();

            if (lastScrollY != scrollY) {
                lastScrollY = scrollY;
                scrollHandler.sendMessageDelayed(scrollHandler.obtainMessage(), 5);
            }
            // The listener is called on the final pass as well, even when the offset has not
            // changed.
            if (listener != null) {
                listener.onScroll(scrollY);
            }

        }
    };

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }
}
