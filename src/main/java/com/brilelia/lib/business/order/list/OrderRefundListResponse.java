/*
 * Wraps a list of refund service entries, a total count and a current-time value as response data.
 * getData narrows the inherited return type to this file's own inner MKOrderList.
 */
package com.brilelia.lib.business.order.list;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

public class OrderRefundListResponse extends MKBaseResponse{

    private MKOrderList data;

    @Override
    public MKOrderList getData() {
        return data;
    }

    public void setData(MKOrderList data) {
        this.data = data;
    }

    /**
     * Shares its name with MKOrderListResponse.MKOrderList but is a separate class. Being
     * non-static, it needs an enclosing OrderRefundListResponse to be created. total_count is kept
     * apart from refund_list and need not equal its size.
     */
    public class MKOrderList implements Serializable {
        private long current_time;//	当前时间
        private int total_count;//	总服务单数
        private List<OrderRefundActivistListBean> refund_list;//	服务单列表


        public long getCurrent_time() {
            return current_time;
        }

        public void setCurrent_time(long current_time) {
            this.current_time = current_time;
        }

        public List<OrderRefundActivistListBean> getRefund_list() {
            return refund_list;
        }

        public void setRefund_list(List<OrderRefundActivistListBean> refund_list) {
            this.refund_list = refund_list;
        }

        public int getTotal_count() {
            return total_count;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }
    }
}
