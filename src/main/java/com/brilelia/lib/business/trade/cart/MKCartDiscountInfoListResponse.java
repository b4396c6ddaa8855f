/*
 * Wraps a reply whose Data holds a list of MKItemDiscountInfo entries, read as
 * getData().getDiscount_info_list(). getData overrides the base accessor with the narrower Data
 * type, so no cast is needed.
 */
package com.brilelia.lib.business.trade.cart;

import com.brilelia.lib.business.base.MKBaseResponse;
import com.brilelia.lib.business.item.get.MKItemDiscountInfo;

import java.io.Serializable;
import java.util.List;

public class MKCartDiscountInfoListResponse extends MKBaseResponse {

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
         * The list is held by reference, so changes made through the getter show up here.
         */
        private List<MKItemDiscountInfo> discount_info_list;

        public List<MKItemDiscountInfo> getDiscount_info_list() {
            return discount_info_list;
        }

        public void setDiscount_info_list(List<MKItemDiscountInfo> discount_info_list) {
            this.discount_info_list = discount_info_list;
        }
    }
}
