/*
 * Wraps a reply whose Data carries two independent booleans, one for delivery and one for pick-up;
 * getData returns that Data in place of the base type.
 */
package com.brilelia.lib.business.shop;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKStoreDeliveryTypeSupportResponse extends MKBaseResponse {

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
         * Both flags are false on a fresh Data, so an unset reply reads as supporting neither
         * option.
         */
        private boolean support_delivery;
        private boolean support_pick_up;

        public boolean isSupport_delivery() {
            return support_delivery;
        }

        public void setSupport_delivery(boolean support_delivery) {
            this.support_delivery = support_delivery;
        }

        public boolean isSupport_pick_up() {
            return support_pick_up;
        }

        public void setSupport_pick_up(boolean support_pick_up) {
            this.support_pick_up = support_pick_up;
        }
    }
}
