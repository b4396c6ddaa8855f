package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VertialProgressBar extends View {

    public VertialProgressBar(Context context) {
        this(context, null);
    }

    public VertialProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
