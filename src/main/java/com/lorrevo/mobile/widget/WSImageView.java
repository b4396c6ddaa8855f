/*
 * Adds nothing to ImageView beyond four constructors, each passing its arguments straight to the
 * matching super constructor; the four-argument one needs API level 21.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The ImageView that QcsImageLoader fills from a URL.
 */
public class WSImageView extends ImageView {

    public WSImageView(Context context) {
        super(context);
    }

    public WSImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WSImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WSImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
