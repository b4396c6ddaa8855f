/*
 * Response model for the seller contact request; its data holds the customer service info as an
 * MKServiceInfo.
 */
package com.brilelia.lib.business.service;

import com.brilelia.lib.business.base.MKBaseResponse;

public class MKServiceInfoResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public class Data {

        private MKServiceInfo custom_service;

        public MKServiceInfo getCustom_service() {
            return custom_service;
        }
    }
}
