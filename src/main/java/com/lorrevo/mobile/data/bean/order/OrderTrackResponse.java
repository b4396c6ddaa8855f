/*
 * Response wrapper for order tracking; getData returns the OrderTrackBean, which is null until
 * set.
 */
package com.lorrevo.mobile.data.bean.order;

import com.brilelia.lib.business.base.MKBaseResponse;

public class OrderTrackResponse extends MKBaseResponse {

    private OrderTrackBean data;

    @Override
    public OrderTrackBean getData() {
        return data;
    }

    public void setData(OrderTrackBean data) {
        this.data = data;
    }
}
