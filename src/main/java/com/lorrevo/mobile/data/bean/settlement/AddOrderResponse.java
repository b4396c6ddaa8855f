package com.lorrevo.mobile.data.bean.settlement;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

/**
 * The order the settlement created: its ids, type, status and the amount to pay.
 */
public class AddOrderResponse extends MKBaseResponse {

    private AddOrder data;

    @Override
    public AddOrder getData() {
        return data;
    }

    public static class AddOrder implements Serializable {

        private String order_uid;
        private String order_sn;
        private String order_type;
        private String order_status;
        private String order_amount;

        public String getOrder_uid() {
            return order_uid;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getOrder_type() {
            return order_type;
        }

        public String getOrder_status() {
            return order_status;
        }

        public String getOrder_amount() {
            return order_amount;
        }
    }
}
