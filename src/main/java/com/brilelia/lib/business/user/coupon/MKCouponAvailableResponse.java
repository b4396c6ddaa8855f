/*
 * Wraps a reply whose Data holds a single MKItemDiscountInfo rather than a list, read as
 * getData().getDiscount_info(). getData is narrowed to this Data type, and a missing entry shows
 * up as null.
 */
package com.brilelia.lib.business.user.coupon;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.item.get.MKItemDiscountInfo;

import java.io.Serializable;

public class MKCouponAvailableResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private MKItemDiscountInfo discount_info;

        public MKItemDiscountInfo getDiscount_info() {
            return discount_info;
        }

        public void setDiscount_info(MKItemDiscountInfo discount_info) {
            this.discount_info = discount_info;
        }
    }
}
