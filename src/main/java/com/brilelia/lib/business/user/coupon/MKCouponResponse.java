/*
 * Wraps a reply whose payload, MKCouponList, holds an int total_count and a list of MKCoupon
 * entries; getData returns MKCouponList in place of the base type.
 */
package com.brilelia.lib.business.user.coupon;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

public class MKCouponResponse extends MKBaseResponse {

    private MKCouponList data;

    @Override
    public MKCouponList getData() {
        return data;
    }

    public void setData(MKCouponList data) {
        this.data = data;
    }

    public static class MKCouponList implements Serializable {

        /**
         * Stored apart from coupon_list, so nothing keeps the two equal; a count of 20 with 5
         * entries in the list is a valid state here.
         */
        private int total_count;
        private List<MKCoupon> coupon_list;

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public List<MKCoupon> getCoupon_list() {
            return coupon_list;
        }

        public void setCoupon_list(List<MKCoupon> coupon_list) {
            this.coupon_list = coupon_list;
        }
    }
}
