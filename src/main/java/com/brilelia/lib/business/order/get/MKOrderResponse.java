/*
 * Response wrapping a single MKOrder inside Data, with getData narrowed so callers read the order
 * without casting.
 */
package com.brilelia.lib.business.order.get;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKOrderResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        /**
         * order has no default, so it stays null until setOrder or field-level filling supplies
         * it.
         */
        private MKOrder order;

        public MKOrder getOrder() {
            return order;
        }

        public void setOrder(MKOrder order) {
            this.order = order;
        }
    }
}
