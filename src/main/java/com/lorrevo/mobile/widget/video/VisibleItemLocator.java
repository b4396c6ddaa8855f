/*
 * Turns each scroll event into one callback call per on-screen row. onScrolling and onScrollIdle
 * choose which callback method runs, and locate walks the positions that PositionDetector reports.
 * It measures how much of each row lies inside the height of the list.
 */
package com.lorrevo.mobile.widget.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Walks the rows on screen while a list scrolls or settles and hands each row, with the share of
 * it that is visible, to its callback.
 */
public class VisibleItemLocator {

    public interface LocatorCallback {
        void onItemScrolling(View itemView, float visibleRatio);

        void onItemIdle(View itemView, float visibleRatio);
    }

    private final LocatorCallback callback;

    public VisibleItemLocator(LocatorCallback callback) {
        this.callback = callback;
    }

    public void onScrolling(PositionDetector detector) {
        locate(detector, false);
    }

    public void onScrollIdle(PositionDetector detector) {
        locate(detector, true);
    }

    private void locate(PositionDetector detector, boolean idle) {
        RecyclerView recyclerView = detector.getRecyclerView();
        int first = detector.getFirstVisiblePosition();
        int last = detector.getLastVisiblePosition();
        // When nothing is on screen, no callback is made.
        if (first == RecyclerView.NO_POSITION) {
            return;
        }
        for (int position = first; position <= last; position++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            // Positions without a laid-out holder are skipped rather than reported with a ratio of
            // 0.
            if (holder == null) {
                continue;
            }
            View itemView = holder.itemView;
            float ratio = visibleRatio(recyclerView, itemView);
            if (idle) {
                callback.onItemIdle(itemView, ratio);
            } else {
                callback.onItemScrolling(itemView, ratio);
            }
        }
    }

    /**
     * Clips the row to the top and bottom edges of the list and divides the remaining pixels by
     * the row height: a 400px row spanning -100 to 300 in an 800px list gives 300 / 400 = 0.75. A
     * row of height 0 gives 0 instead of dividing by zero.
     */
    private static float visibleRatio(RecyclerView parent, View child) {
        int height = child.getHeight();
        if (height <= 0) {
            return 0f;
        }
        int top = Math.max(child.getTop(), 0);
        int bottom = Math.min(child.getBottom(), parent.getHeight());
        return Math.max(0, bottom - top) / (float) height;
    }
}
