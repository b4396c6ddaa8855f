package com.lorrevo.mobile.widget;

/**
 * Picks the initially selected item by its index.
 */
public interface OnInitSelectedPosition {

    /**
     * 决定是否用该position作为默认选中的位置
     *
     * @param position item的索引
     * @return 返回true，表示采用该位置作为默认选中的位置
     */
    boolean shouldSelectPosition(int position);
}
