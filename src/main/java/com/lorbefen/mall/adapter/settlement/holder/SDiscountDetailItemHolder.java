/*
 * Shows one line of the discount and amount breakdown. bindItem sets the label, collapses the row
 * to zero height when the value is not positive, and puts a sign before the amount. getSign picks
 * that sign from the item's tag.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.settlement.SettlementHolder;
import com.lorbefen.mall.adapter.settlement.pojo.SDiscountItemDTO;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.NumberUtil;

public class SDiscountDetailItemHolder extends SettlementHolder {

    @ViewInject(R.id.contentLay)
    private LinearLayout contentLayout;
    @ViewInject(R.id.key)
    private TextView keyText;
    @ViewInject(R.id.value)
    private TextView valueText;

    @Override
    protected void onInit() {
    }

    @Override
    protected void bindData(Object data) {
        bindItem((SDiscountItemDTO) data);
    }

    protected void bindItem(SDiscountItemDTO data) {
        keyText.setText(data.getKey());
        long val = data.getValue();
        // Only positive values get a 30 dp row. A value of 0 or below gets height 0, so the row
        // takes no space even though its texts are still set.
        if (val > 0) {
            contentLayout.setLayoutParams(createParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, context.getResources().getDisplayMetrics())));
        } else {
            contentLayout.setLayoutParams(createParams(0));
        }
        valueText.setText(getSign() + NumberUtil.centsToYuan(val));
    }

    /**
     * Reads the tag from the holder's data field, not from the bindItem argument. Tags outside
     * both groups get an empty sign; a coupon line with value 500 shows "-" before
     * NumberUtil.centsToYuan(500).
     */
    private String getSign() {
        String ret;
        switch (((SDiscountItemDTO) data).getTag()) {
            // tags that reduce the amount
            case SDiscountItemDTO.POINT:
            case SDiscountItemDTO.MANJIAN:
            case SDiscountItemDTO.BALANCE:
            case SDiscountItemDTO.COUPON:
                ret = "-";
                break;
            // tags that add to the amount
            case SDiscountItemDTO.ITEM_TOTAL_AMOUNT:
            case SDiscountItemDTO.TAX_FEE:
            case SDiscountItemDTO.DELIVERY_FEE:
                ret = "+";
                break;
            default:
                ret = "";
        }
        return ret;
    }

    private LinearLayout.LayoutParams createParams(int height) {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
    }

}
