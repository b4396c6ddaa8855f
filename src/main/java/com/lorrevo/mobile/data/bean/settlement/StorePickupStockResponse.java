/*
 * Holds the result of a store pickup stock check: data wraps a StorePickupStockResult holding a
 * has-stock flag and a message. Because the flag is a primitive boolean, a result that was never
 * set reads false.
 */
package com.lorrevo.mobile.data.bean.settlement;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class StorePickupStockResponse extends MKBaseResponse {

    private StorePickupStockResult data;

    public StorePickupStockResult getData() {
        return data;
    }

    public void setData(StorePickupStockResult data) {
        this.data = data;
    }

    public static class StorePickupStockResult implements Serializable{
        private boolean is_has_stock;
        private String message;

        /**
         * The getter keeps the field's own name instead of a get or is prefix, so callers must
         * call is_has_stock().
         */
        public boolean is_has_stock() {
            return is_has_stock;
        }

        public void setIs_has_stock(boolean is_has_stock) {
            this.is_has_stock = is_has_stock;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
