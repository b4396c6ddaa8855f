/*
 * Wraps a reply whose Data carries one MKSettlement, read as getData().getSettlement_info().
 * getData returns that Data in place of the base class's declared type, and each link is null
 * until set.
 */
package com.brilelia.lib.business.trade.settlement;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKSettlementResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private MKSettlement settlement_info;

        public MKSettlement getSettlement_info() {
            return settlement_info;
        }

        public void setSettlement_info(MKSettlement settlement_info) {
            this.settlement_info = settlement_info;
        }
    }
}
