/*
 * Answer listing delivery info: data holds an array of MKOrder.Delivery_info, the same nested type
 * the order model uses, and getData narrows MKBaseResponse's return type to Data.
 */
package com.brilelia.lib.business.delivery;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.order.get.MKOrder;

import java.io.Serializable;

public class MKDeliveryInfoResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private MKOrder.Delivery_info[] delivery_info_list;

        public MKOrder.Delivery_info[] getDelivery_info_list() {
            return delivery_info_list;
        }

        public void setDelivery_info_list(MKOrder.Delivery_info[] delivery_info_list) {
            this.delivery_info_list = delivery_info_list;
        }
    }
}
