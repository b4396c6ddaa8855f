package com.brilelia.uikit.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A tab strip whose tabs are views that the caller adds, one a page in page order; the current
 * tab is selected (setSelected), so its layout can show that state, and underlined.
 */
public class PagerSlidingTabStrip2 extends PagerSlidingTabStrip {

    public PagerSlidingTabStrip2(Context context) {
        super(context);
    }

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerSlidingTabStrip2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void addTabView(View tab) {
        addTab(tab);
        updateTabStyles();
    }

    public void removeTabs(int index, int count) {
        tabsContainer.removeViews(index, count);
        updateTabStyles();
    }

    public void removeAllTabs() {
        tabsContainer.removeAllViews();
        updateTabStyles();
    }

    /** Keeps the tabs that were added and shows the pager's current page on them. */
    @Override
    public void notifyDataSetChanged() {
        updateTabStyles();
    }
}
