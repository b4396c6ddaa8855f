/*
 * Fixes the SBalancePointDTO tag to POINT; the one-argument constructor keeps the divider on, and
 * the other lets the caller choose.
 */
package com.lorbefen.mall.adapter.settlement.pojo;

import com.lorbefen.mall.adapter.settlement.SettlementAdapterData;

public class SPointDTO extends SBalancePointDTO {
    public SPointDTO(SettlementAdapterData data) {
        super(data, POINT);
    }

    public SPointDTO(SettlementAdapterData data, boolean showDivider) {
        super(data, POINT,showDivider);
    }
}
