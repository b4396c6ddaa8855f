package com.lorrevo.utils.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The round image view of the app's widgets (com.lorrevo.mobile.widget), under the name that the
 * library's users import.
 */
public class RoundedImageView extends com.lorrevo.mobile.widget.RoundedImageView {

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
