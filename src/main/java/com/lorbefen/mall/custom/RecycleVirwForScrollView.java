/*
 * RecyclerView that measures its height as AT_MOST a very large size, so it takes the full height
 * of its content, as needed when it sits inside a scrolling parent.
 */
package com.lorbefen.mall.custom;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecycleVirwForScrollView extends RecyclerView{
    public RecycleVirwForScrollView(Context context) {
        super(context);
    }

    public RecycleVirwForScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleVirwForScrollView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in a MeasureSpec, whose top two
        // bits hold the mode; the width spec is passed on unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }
}
