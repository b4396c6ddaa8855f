/*
 * A ScrollView that reports every change of its scroll position to at most one listener, passing
 * itself together with the new and old offsets.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class GradationScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener = null;
    public interface ScrollViewListener {
        public void onScrollChanged(GradationScrollView scrollView, int x,
                                    int y, int oldx, int oldy);

    }

    public GradationScrollView(Context context) {
        super(context);
    }
    public GradationScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradationScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }
}
