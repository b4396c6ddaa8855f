package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for the list that shows all its rows inside a ScrollView; the list itself is
 * the one in com.lorbefen.mall.custom.
 */
public class ListViewForScrollView extends com.lorbefen.mall.custom.ListViewForScrollView {

    public ListViewForScrollView(Context context) {
        super(context);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
