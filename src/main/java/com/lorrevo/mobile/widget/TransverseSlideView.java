package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class TransverseSlideView extends LinearLayout {

    public TransverseSlideView(Context context) {
        this(context, null);
    }

    public TransverseSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
