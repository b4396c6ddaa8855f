/*
 * Reserves a band of the given pixel size before every item except adapter position 0 and paints
 * it in one colour. getItemOffsets opens the band (above the item in VERTICAL, left of it
 * otherwise) and onDraw fills exactly that band for each child on screen, so the two must keep to
 * the same side.
 */
package com.lorrevo.mobile.widget.recyclerview;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A line of one colour between the rows (VERTICAL) or columns (HORIZONTAL) of a linear list.
 */
public class LinearLayoutColorDivider extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int orientation;

    /**
     * Colour and size are read from resources once, so later resource changes are not picked up;
     * size is in pixels.
     */
    public LinearLayoutColorDivider(Resources resources, int colorRes, int sizeRes, int orientation) {
        paint.setColor(resources.getColor(colorRes));
        this.size = resources.getDimensionPixelSize(sizeRes);
        this.orientation = orientation;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no band, so nothing comes before the first item; any orientation other
        // than VERTICAL is laid out as horizontal.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, size, 0, 0);
        } else {
            outRect.set(size, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) == 0) {
                continue;
            }
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The rectangle runs from size above the child's top to its top, which is the band
                // getItemOffsets opened, and stays inside the parent's left and right padding.
                c.drawRect(parent.getPaddingLeft(), child.getTop() - size,
                        parent.getWidth() - parent.getPaddingRight(), child.getTop(), paint);
            } else {
                c.drawRect(child.getLeft() - size, parent.getPaddingTop(), child.getLeft(),
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
