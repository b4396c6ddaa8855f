/*
 * Binds a divider row of the settlement list; bindDivider sets nothing, so the row shows its
 * layout unchanged.
 */
package com.lorbefen.mall.adapter.settlement.holder;

import com.lorbefen.mall.adapter.settlement.SettlementHolder;
import com.lorbefen.mall.adapter.settlement.pojo.SDividerDTO;

public class SDividerHolder extends SettlementHolder {
    @Override
    protected void bindData(Object data) {
        bindDivider((SDividerDTO) data);
    }

    protected void bindDivider(SDividerDTO data) {

    }
}
