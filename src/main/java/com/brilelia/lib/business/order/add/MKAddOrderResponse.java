/*
 * Response to adding an order: its Data carries the new order's uid and status and is reached
 * through the narrowed getData.
 */
package com.brilelia.lib.business.order.add;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKAddOrderResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private String order_uid;
        /**
         * order_status is a String here, while MKOrder stores order_status as an int, so the two
         * cannot be assigned to each other without conversion.
         */
        private String order_status;

        public String getOrder_uid() {
            return order_uid;
        }

        public void setOrder_uid(String order_uid) {
            this.order_uid = order_uid;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }
    }
}
