/*
 * Response model for the consignee list request. Its data holds the list of Consignee entries
 * found under the consignee_list key.
 */
package com.lorrevo.mobile.data.bean;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;
import java.util.List;

public class ConsigneeListResponse extends MKBaseResponse {

    private ConsigneeList data;

    /**
     * Overrides getData with the narrower ConsigneeList type, so callers need no cast.
     */
    @Override
    public ConsigneeList getData() {
        return data;
    }

    public void setData(ConsigneeList data) {
        this.data = data;
    }

    public class ConsigneeList implements Serializable{

        private List<Consignee> consignee_list;

        public List<Consignee> getConsignee_list() {
            return consignee_list;
        }

        public void setConsignee_list(List<Consignee> consignee_list) {
            this.consignee_list = consignee_list;
        }

    }
}
