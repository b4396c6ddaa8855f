package com.lorbefen.mall.custom.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A row of tabs that scrolls sideways. The order screen declares one but shows its tabs with
 * PagerSlidingTabStrip, so no member is used.
 */
public class ScrollIndicatorView extends HorizontalScrollView {

    public ScrollIndicatorView(Context context) {
        super(context);
    }

    public ScrollIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
