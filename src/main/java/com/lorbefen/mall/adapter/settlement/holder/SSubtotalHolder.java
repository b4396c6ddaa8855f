/*
 * Binds the per-shop subtotal row, showing the item count and final amount taken from the DTO's
 * ShopData and adding the tax fee when it is positive.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.settlement.SettlementHolder;
import com.lorbefen.mall.adapter.settlement.ShopData;
import com.lorbefen.mall.adapter.settlement.pojo.SSubtotalDTO;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.NumberUtil;

public class SSubtotalHolder extends SettlementHolder{

    @ViewInject(R.id.subTotalAmount)
    private TextView amountView;
    @ViewInject(R.id.subTotalCount)
    private TextView countView;

    @Override
    protected void bindData(Object data) {
        showSubtotal((SSubtotalDTO) data);
    }

    protected void showSubtotal(SSubtotalDTO data){
        ShopData shopData = data.getShopData();
        countView.setText("共"+shopData.getItemCount()+"件商品");
        // Amounts are long values turned into text by NumberUtil.centsToYuan and prefixed with the
        // yuan sign.
        String finalAmount = "￥"+ NumberUtil.centsToYuan(shopData.getFinalAmount());
        // A zero or negative tax fee adds no suffix; a positive one appends a bracketed
        // tax-included note after the total.
        if(shopData.getTaxFee()>0){
            finalAmount+="(含税费"+NumberUtil.centsToYuan(shopData.getTaxFee())+")";
        }
        amountView.setText(finalAmount);
    }

}
