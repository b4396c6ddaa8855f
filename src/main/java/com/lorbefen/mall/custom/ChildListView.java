package com.lorbefen.mall.custom;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A list inside a list row: it measures at the full height of its items, so it shows them all
 * without scrolling (as ListViewForScrollView does inside a ScrollView).
 */
public class ChildListView extends ListViewForScrollView {

    public ChildListView(Context context) {
        super(context);
    }

    public ChildListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
