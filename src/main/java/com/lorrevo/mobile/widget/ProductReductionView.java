package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ProductReductionView extends LinearLayout {

    public ProductReductionView(Context context) {
        this(context, null);
    }

    public ProductReductionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
