/*
 * Supplies PullToRefreshBase with a ScrollView whose over-scroll limit depends on the kind of
 * motion. With the base class's pull-to-refresh over-scroll setting on, a fling may run up to a
 * fixed overfling distance past the content edge. Finger drags, or any motion with the setting
 * off, keep the limit the framework passes in.
 */
package com.brilelia.uikit.component.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.brilelia.uikit.R;

/**
 * Pull-to-refresh around a {@link ScrollView}; the content given in the layout goes into the
 * ScrollView. With over-scroll on (the default) a fling runs a little past the edges and springs
 * back.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        ScrollView view = new InternalScrollView(context, attrs);
        view.setId(R.id.uikit_ptr_scroll_view);
        return view;
    }

    /**
     * Inner rather than static, so that overScrollBy can read the enclosing view's
     * isPullToRefreshOverScrollEnabled setting on every call.
     */
    private final class InternalScrollView extends ScrollView {
        private final int overfling;

        InternalScrollView(Context context, AttributeSet attrs) {
            super(context, attrs);
            // Read once, in pixels, from a dimension resource, so the fling distance scales with
            // screen density.
            overfling = getResources().getDimensionPixelSize(R.dimen.uikit_ptr_overfling);
        }

        @Override
        protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
                                       int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
            // isTouchEvent is false while a fling moves the view; only then, and only with the
            // setting on, does the vertical limit become overfling. A drag passes the framework's
            // own maxOverScrollY through unchanged.
            int maxY = !isTouchEvent && isPullToRefreshOverScrollEnabled() ? overfling : maxOverScrollY;
            return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                    maxOverScrollX, maxY, isTouchEvent);
        }
    }
}
