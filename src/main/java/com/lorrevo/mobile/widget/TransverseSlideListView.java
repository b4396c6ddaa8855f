package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list of the address book; its rows are TransverseSlideView rows that slide open to show
 * their buttons.
 */
public class TransverseSlideListView extends ListView {

    public TransverseSlideListView(Context context) {
        super(context);
    }

    public TransverseSlideListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
