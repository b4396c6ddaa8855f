/*
 * Response model for the coordinate-to-address lookup; its data member wraps one address info
 * object, and getData narrows the base return type to the nested Data class.
 */
package com.brilelia.lib.business.delivery;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKLatLongToAddressResponse extends MKBaseResponse {
    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public class Data implements Serializable {
        private MKAddressInfo address_info;

        public MKAddressInfo getAddress_info() {
            return address_info;
        }

        public void setAddress_info(MKAddressInfo address_info) {
            this.address_info = address_info;
        }
    }

}
