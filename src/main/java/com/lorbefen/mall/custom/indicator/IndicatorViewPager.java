package com.lorbefen.mall.custom.indicator;

/**
 * Would join a tab indicator to a ViewPager. The order screen declares one but joins its tabs with
 * PagerSlidingTabStrip, so no member is used.
 */
public class IndicatorViewPager {
}
