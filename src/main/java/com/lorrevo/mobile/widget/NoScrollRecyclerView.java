/*
 * A RecyclerView measured at the full height of its content, so it has nothing left to scroll
 * internally and can sit inside an outer scrolling container.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 不可滚动的RecyclerView,高度按全部内容测量.
 */
public class NoScrollRecyclerView extends RecyclerView {
    public NoScrollRecyclerView(Context context) {
        super(context);
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold; AT_MOST lets the
        // height grow to fit every item.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthSpec, expandSpec);
    }
}
