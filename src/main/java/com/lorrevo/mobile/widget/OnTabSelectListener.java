/*
 * Callbacks for a position being selected and for an already selected position being selected
 * again.
 */
package com.lorrevo.mobile.widget;

public interface OnTabSelectListener {
    void onTabSelected(int position);
    void onTabReselected(int position);
}
