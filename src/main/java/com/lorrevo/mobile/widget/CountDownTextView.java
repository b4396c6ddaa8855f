package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class CountDownTextView extends TextView {

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
