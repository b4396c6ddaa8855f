package com.lorrevo.mobile.globalshopping.adapter;

import java.util.List;

/**
 * Description: 拍摄或选择的图片
 */
public interface OnImageSelectListener {

    /**
     * 当关联的图片被选择或取消选择时回调
     */
    void onImageToggled(String path, boolean selected, int position);

    /**
     * 回调当前已选择的图片
     */
    void onSelectionConfirmed(List<String> paths);
}
