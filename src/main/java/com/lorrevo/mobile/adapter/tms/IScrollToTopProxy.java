package com.lorrevo.mobile.adapter.tms;

/**
 * A part of a TMS list that scrolls its own content back to the top.
 */
public interface IScrollToTopProxy {
    void scrollToTop();
}
