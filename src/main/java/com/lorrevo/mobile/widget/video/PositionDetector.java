/*
 * Reads the first and last on-screen adapter positions from the layout manager at call time, so a
 * replaced layout manager takes effect on the next call. VisibleItemLocator walks the range
 * between the two.
 */
package com.lorrevo.mobile.widget.video;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * Tells which adapter positions of a RecyclerView are on screen, for linear and staggered grid
 * layouts. Both positions are RecyclerView.NO_POSITION while nothing is shown.
 */
public class PositionDetector {

    private final RecyclerView recyclerView;

    public PositionDetector(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public int getFirstVisiblePosition() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids take this branch too; any other
        // layout manager, or none, yields NO_POSITION.
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findFirstVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int min = RecyclerView.NO_POSITION;
            // A staggered layout reports one position per span, and an empty span reports
            // NO_POSITION, so those entries are skipped: spans [4, 3, NO_POSITION] give 3.
            for (int p : ((StaggeredGridLayoutManager) lm).findFirstVisibleItemPositions(null)) {
                if (p != RecyclerView.NO_POSITION && (min == RecyclerView.NO_POSITION || p < min)) {
                    min = p;
                }
            }
            return min;
        }
        return RecyclerView.NO_POSITION;
    }

    public int getLastVisiblePosition() {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) lm).findLastVisibleItemPosition();
        } else if (lm instanceof StaggeredGridLayoutManager) {
            int max = RecyclerView.NO_POSITION;
            for (int p : ((StaggeredGridLayoutManager) lm).findLastVisibleItemPositions(null)) {
                // NO_POSITION is -1, so it never beats a real position and needs no separate
                // check: spans [7, 9, -1] give 9, and all -1 gives -1.
                if (p > max) {
                    max = p;
                }
            }
            return max;
        }
        return RecyclerView.NO_POSITION;
    }
}
