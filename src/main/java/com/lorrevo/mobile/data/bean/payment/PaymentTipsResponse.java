/*
 * Wraps one PaymentTips value, an activity name and brief, as the data of a base response.
 */
package com.lorrevo.mobile.data.bean.payment;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class PaymentTipsResponse extends MKBaseResponse {

    private PaymentTips data;


    @Override
    public PaymentTips getData() {
        return data;
    }

    public void setData(PaymentTips data) {
        this.data = data;
    }

    /**
     * Non-static inner class: creating one with new needs an enclosing PaymentTipsResponse
     * instance, and each instance keeps a reference to that outer object.
     */
    public class PaymentTips implements Serializable{
        private String activity_brief;
        private String activity_name;

        public String getActivity_brief() {
            return activity_brief;
        }

        public void setActivity_brief(String activity_brief) {
            this.activity_brief = activity_brief;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public void setActivity_name(String activity_name) {
            this.activity_name = activity_name;
        }

    }
}
