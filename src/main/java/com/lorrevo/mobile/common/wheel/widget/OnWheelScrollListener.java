package com.lorrevo.mobile.common.wheel.widget;

/**
 * Wheel scrolled listener interface.
 * <p>
 * The onScrollingStarted is called onces the scrolling has been started.
 * The onScrollingFinished is called after the scrolling has been finished.
 */
public interface OnWheelScrollListener {

    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling finished.
     *
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
