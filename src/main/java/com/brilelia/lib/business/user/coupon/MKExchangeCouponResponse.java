/*
 * Wraps a reply whose Data carries only a coupon_uid string, read as getData().getCoupon_uid().
 * getData returns that Data in place of the base type, and the uid is null until set.
 */
package com.brilelia.lib.business.user.coupon;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKExchangeCouponResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private String coupon_uid;

        public String getCoupon_uid() {
            return coupon_uid;
        }

        public void setCoupon_uid(String coupon_uid) {
            this.coupon_uid = coupon_uid;
        }
    }
}
