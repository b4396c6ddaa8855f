package com.lorrevo.mobile.globalshopping.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Staggered grid manager that records how far the last vertical scroll actually moved.
 */
public class ComputableLayoutManager extends StaggeredGridLayoutManager {

    /**
     * Pixels consumed by the latest scrollVerticallyBy call. It can be smaller than the requested
     * dy at the list edges, and it is 0 before any scroll.
     */
    private int lastScrollDelta = 0;

    public int getLastScrollDelta() {
        return lastScrollDelta;
    }

    /**
     * Creates a StaggeredGridLayoutManager with given parameters.
     *
     * @param spanCount   If orientation is vertical, spanCount is number of columns. If
     *                    orientation is horizontal, spanCount is number of rows.
     * @param orientation {@link #VERTICAL} or {@link #HORIZONTAL}
     */
    public ComputableLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Stores the consumed amount rather than dy, so callers see the real movement.
        lastScrollDelta = super.scrollVerticallyBy(dy, recycler, state);

        return lastScrollDelta;
    }
}
