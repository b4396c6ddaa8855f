package com.brilelia.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A grid of photos that is as tall as all its rows, so that it can sit inside a list or a scroll
 * view without a scroll of its own.
 */
public class CommentPhotoGridView extends GridView {

    public CommentPhotoGridView(Context context) {
        super(context);
    }

    public CommentPhotoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentPhotoGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
