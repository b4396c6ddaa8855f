/*
 * Sizes a divider row to a height in dp and colors it, both taken from a ShopDividerDTO.
 */
package com.lorbefen.mall.adapter.shop.holders;

import android.util.TypedValue;
import android.widget.AbsListView;

import com.lorbefen.mall.adapter.shop.ShopHomeHolder;
import com.lorbefen.mall.adapter.shop.pojo.ShopDividerDTO;

public class ShopDivider extends ShopHomeHolder {

    @Override
    protected void bindData(Object data) {
        bindDivider((ShopDividerDTO)data);
    }

    protected void bindDivider(ShopDividerDTO dividerDTO) {
        int h = dividerDTO.getHeight();
        // A negative height falls back to 10dp; zero is kept and gives a zero-height row.
        if(h < 0) {
            h = 10;
        }
        // Converts dp to pixels with the display metrics, e.g. 10dp at density 2 becomes 20px.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, h, context.getResources().getDisplayMetrics())));
        view.setBackgroundColor(dividerDTO.getColor());
    }
}
