/*
 * Response for buying a membership card. getData narrows the base return type to Data, which
 * carries only a target_url string, and returns the field as stored, possibly null.
 */
package com.brilelia.lib.business.trade.cart;

import com.brilelia.lib.business.base.MKBaseResponse;

public class MembershipPurchaseCardResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public class Data {
        String target_url;

        public String getTarget_url() {
            return target_url;
        }

        public void setTarget_url(String target_url) {
            this.target_url = target_url;
        }
    }

}
