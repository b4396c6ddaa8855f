package com.lorrevo.utils.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The width:height weighted image view of the app's widgets (com.lorrevo.mobile.widget), under
 * the name that the library's users import.
 */
public class WeightImageView extends com.lorrevo.mobile.widget.WeightImageView {

    public WeightImageView(Context context) {
        super(context);
    }

    public WeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WeightImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
