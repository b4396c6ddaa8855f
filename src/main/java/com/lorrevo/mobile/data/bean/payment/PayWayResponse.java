/*
 * Carries a list of PayWay entries inside a nested data object of a base response.
 */
package com.lorrevo.mobile.data.bean.payment;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.util.ArrayList;

public class PayWayResponse extends MKBaseResponse {

    private PayWayData data;

    static class PayWayData{
        private ArrayList<PayWay> pay_types;

        public ArrayList<PayWay> getPay_types() {
            return pay_types;
        }

        public void setPay_types(ArrayList<PayWay> pay_types) {
            this.pay_types = pay_types;
        }
    }

    @Override
    public PayWayData getData() {
        return data;
    }

    public void setData(PayWayData data) {
        this.data = data;
    }

    /**
     * Shortcut past the nested object: it returns null when data is missing, otherwise the list as
     * stored, which may itself be null.
     */
    public ArrayList<PayWay> getPay_types(){
        return data != null ? data.getPay_types() : null;
    }
}
