/*
 * Sets each item's offsets from its adapter position: space between neighbours and edgeSpace at
 * the outer edges, either edge switchable off with setEdgeSpacing. Grids split the gap between the
 * two sides of a column; horizontal lists put it left of every item but the first, and every other
 * manager, null included, is treated as a vertical list.
 */
package com.lorrevo.mobile.widget.recyclerview;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts space between the items of a RecyclerView (lists and grids) and edge space around them.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;
    private final int edgeSpace;
    private boolean startEdge = true;
    private boolean endEdge = true;

    public SpaceItemDecoration(int space) {
        this(space, 0);
    }

    public SpaceItemDecoration(int space, int edgeSpace) {
        this.space = space;
        this.edgeSpace = edgeSpace;
    }

    /**
     * Whether the edge space goes before the first row/column and after the last one.
     */
    public void setEdgeSpacing(boolean start, boolean end) {
        this.startEdge = start;
        this.endEdge = end;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Edge space is resolved per call, so setEdgeSpacing takes effect at the next layout.
        int startSpace = startEdge ? edgeSpace : 0;
        int endSpace = endEdge ? edgeSpace : 0;
        // The state's item count covers the whole adapter, so the last row is judged against all
        // items, not just those on screen.
        int count = state.getItemCount();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // An item with no adapter position (-1, such as one being removed) keeps the offsets it
        // was given.
        if (position < 0) {
            return;
        }
        if (manager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) manager).getSpanCount();
            // The column is taken from the position, which holds only while every item spans one
            // column.
            int column = position % spanCount;
            // Left gets space / 2 and right gets space - space / 2, so two neighbours always add
            // up to space even when it is odd: space 5 gives 2 and 3.
            outRect.left = column == 0 ? startSpace : space / 2;
            outRect.right = column == spanCount - 1 ? endSpace : space - space / 2;
            outRect.top = position < spanCount ? startSpace : space;
            // The last row starts at count minus its size: count 10, 3 spans leaves 1, so from
            // position 9; count 9 leaves 0, so a full row from position 6.
            outRect.bottom = position >= count - (count % spanCount == 0 ? spanCount : count % spanCount) ? endSpace : 0;
        } else if (manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
            outRect.left = position == 0 ? startSpace : space;
            outRect.right = position == count - 1 ? endSpace : 0;
        } else {
            outRect.top = position == 0 ? startSpace : space;
            outRect.bottom = position == count - 1 ? endSpace : 0;
        }
    }
}
