package com.lorrevo.mobile.data.bean.settlement;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.user.coupon.MKCoupon;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 优惠券查询响应
 *
 */
public class CouponResponse extends MKBaseResponse{
    /**
     * Only field of the response. It stays null when the reply carries no data, so check it before
     * reading coupons.
     */
    private CouponInfo data;

    /**
     * @return the data
     */
    @Override
    public CouponInfo getData() {
        // Narrows the base class return type to CouponInfo, so callers need no cast.
        return data;
    }

    /**
     * @param data the data to set
     */
    public void setData(CouponInfo data) {
        this.data = data;
    }
    /**
     * total_count is stored apart from coupon_list, and nothing here makes it equal the list size.
     */
    public static class CouponInfo implements Serializable{
        private ArrayList<MKCoupon> coupon_list;
        private int total_count;

        /**
         * @return the coupon_list
         */
        public ArrayList<MKCoupon> getCoupon_list() {
            return coupon_list;
        }

        /**
         * @param coupon_list the coupon_list to set
         */
        public void setCoupon_list(ArrayList<MKCoupon> coupon_list) {
            this.coupon_list = coupon_list;
        }

        /**
         * @return the total_count
         */
        public int getTotal_count() {
            return total_count;
        }

        /**
         * @param total_count the total_count to set
         */
        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

    }

}
