/*
 * Fills this linear layout from a RecyclerAdapter while reusing child views across calls.
 * currentCount records how many children the last setAdapter call left, and each call either
 * clears, builds from scratch, trims or grows the children, rebinding the views it keeps.
 */
package com.lorrevo.mobile.globalshopping.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ReusableLinearLayout extends LinearLayout {

    public ReusableLinearLayout(Context context) {
        this(context, null);
    }

    public ReusableLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReusableLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int currentCount = 0;

    public <T extends RecyclerAdapter> void setAdapter(T adapter) {
        int itemCount = adapter.getItemCount();
        if (itemCount == 0) {
            removeAllViews();
            currentCount = 0;
            return;
        }

        if (currentCount == 0) {
            for (int i = 0; i < itemCount; i++) {
                View child = adapter.getView(null, adapter.getItem(i), i);
                addView(child);
            }
        } else if (currentCount > itemCount) {
            removeViews(itemCount - 1, currentCount - itemCount);
            for (int i = 0; i < itemCount; i++) {
                // The return value is ignored when a child is reused, so getView must update the
                // passed view in place.
                adapter.getView(getChildAt(i), adapter.getItem(i), i);
            }
        } else {
            // 新建的视图放在前面, 其余复用已有视图
            for (int i = 0; i < itemCount - currentCount; i++) {
                // Growing from 2 to 5 items builds 3 new views for items 0 to 2 at the front, then
                // the loop below rebinds the 2 old views, now at 3 and 4, to items 3 and 4; equal
                // counts build none and rebind all.
                View convertView = null;
                View child = adapter.getView(convertView, adapter.getItem(i), i);
                addView(child, i);
            }


            for (int i = itemCount - currentCount; i < itemCount; i++) {
                adapter.getView(getChildAt(i), adapter.getItem(i), i);
            }
        }

        // Recorded so the next call can tell how many children it may reuse.
        currentCount = itemCount;
    }
}
