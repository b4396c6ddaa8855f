/*
 * Wraps a reply whose Data holds a list of MKOrderRefundReason entries, read through
 * getData().getRefund_reason_list(). The wrapper narrows the base getData to this Data type.
 */
package com.brilelia.lib.business.order.refund;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

public class MKGetOrderRefundReasonListResponse extends MKBaseResponse {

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
         * Stored and returned by reference, so edits made to the returned list change this object.
         */
        private List<MKOrderRefundReason> refund_reason_list;

        public List<MKOrderRefundReason> getRefund_reason_list() {
            return refund_reason_list;
        }

        public void setRefund_reason_list(List<MKOrderRefundReason> refund_reason_list) {
            this.refund_reason_list = refund_reason_list;
        }
    }
}
