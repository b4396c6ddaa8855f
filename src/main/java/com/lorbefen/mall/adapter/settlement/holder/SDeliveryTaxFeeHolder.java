/*
 * Shows one fee row of the settlement list, either freight or tax. bindData casts the item, and
 * bindFee sets the divider, a label chosen by the DTO tag, and the amount converted from cents
 * with a yuan sign.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import android.view.View;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.settlement.SettlementHolder;
import com.lorbefen.mall.adapter.settlement.pojo.SDeliveryFeeDTO;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.NumberUtil;

public class SDeliveryTaxFeeHolder extends SettlementHolder {

    @ViewInject(R.id.topDivider)
     private View topDivider;
    @ViewInject(R.id.key)
     private TextView keyText;
    @ViewInject(R.id.value)
     private TextView valueText;

    @Override
    protected void bindData(Object data) {
        bindFee((SDeliveryFeeDTO) data);
    }

    protected void bindFee(SDeliveryFeeDTO data) {
        topDivider.setVisibility(data.isShowDivider() ? View.VISIBLE : View.GONE);
        // A tag that matches neither constant leaves the label text as it was.
        int tag = data.getTag();
        // 690: freight, 180: tax
        if (tag == SDeliveryFeeDTO.DELIVERY) {
            keyText.setText("运费");
        } else if (tag == SDeliveryFeeDTO.TAX) {
            keyText.setText("税费");
        }
        valueText.setText("￥" + NumberUtil.centsToYuan(data.getValue()));
    }
}
