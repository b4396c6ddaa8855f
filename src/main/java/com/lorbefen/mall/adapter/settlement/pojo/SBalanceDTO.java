/*
 * Fixes the SBalancePointDTO tag to BALANCE; the one-argument constructor keeps the divider on,
 * and the other lets the caller choose.
 */
package com.lorbefen.mall.adapter.settlement.pojo;

import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;

public class SBalanceDTO extends SBalancePointDTO {
    public SBalanceDTO(SettlementAdapterData data) {
        super(data, BALANCE);
    }

    public SBalanceDTO(SettlementAdapterData data, boolean showDivider) {
        super(data, BALANCE,showDivider);
    }

}
