/*
 * Sizes and colours a full-width divider row from the bound height in dp and the bound colour.
 */
package com.lorbefen.mall.adapter.lottery.holder;

import android.util.TypedValue;
import android.widget.AbsListView;

import com.lorbefen.mall.adapter.ViewHolder2;
import com.lorbefen.mall.adapter.lottery.pojo.LotteryDivider;

public class LotteryDividerVH extends ViewHolder2 {

    @Override
    protected void onBind(Object data) {
        bindDivider((LotteryDivider)data);
    }

    protected void bindDivider(LotteryDivider divider){
        int height = divider.getHeight();
        // 默认10
        if(height < 0) height = 10;
        // A negative height falls back to 10 dp, while zero is kept and gives an empty row. For
        // example, 10 dp at density 2.0 becomes 20 px, and the int cast truncates any fraction.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                height, getContext().getResources().getDisplayMetrics());
        height = (int)px;
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams
                .MATCH_PARENT, height);
        getView().setLayoutParams(layoutParams);
        getView().setBackgroundColor(divider.getColor());
    }

}
