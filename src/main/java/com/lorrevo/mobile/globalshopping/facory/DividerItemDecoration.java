/*
 * Draws a drawable as a horizontal divider beneath each child that shouldDecorate accepts. It
 * reserves the drawable's intrinsic height as each item's bottom offset so the divider sits in
 * that gap. Subclasses narrow which children are drawn under by overriding shouldDecorate, and
 * narrow which items get the gap by overriding getItemOffsets.
 */
package com.lorrevo.mobile.globalshopping.facory;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable drawable;

    public DividerItemDecoration(Drawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The divider spans the list's width minus its left and right padding.
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            if (!shouldDecorate(child)) {
                continue;
            }

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // The divider starts just below the child's bottom margin. For example, a child bottom
            // of 200, a margin of 4 and an intrinsic height of 2 give bounds from 204 to 206.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + drawable.getIntrinsicHeight();

            drawable.setBounds(left, top, right, bottom);
            drawable.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the bottom is offset, by exactly the height drawn in onDraw.
        outRect.set(0, 0, 0, drawable.getIntrinsicHeight());
    }

    /**
     * By default every child is decorated.
     */
    protected boolean shouldDecorate(View view) {
        return true;
    }
}
