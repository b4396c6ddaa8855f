/*
 * Casts the bound object to SChoosePayTypeDTO and hands it to bindPayType, whose body is empty, so
 * no view is updated.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import com.lorbefen.mall.adapter.settlement.SettlementHolder;
import com.lorbefen.mall.adapter.settlement.pojo.SChoosePayTypeDTO;

/**
 * 选择支付方式
 */
public class SChoosePayTypeHolder extends SettlementHolder {

    @Override
    protected void bindData(Object data) {
        bindPayType((SChoosePayTypeDTO) data);
    }

    protected void bindPayType(SChoosePayTypeDTO choosePayTypeDTO) {

    }
}
