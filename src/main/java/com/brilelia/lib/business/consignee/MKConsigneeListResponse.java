/*
 * Answer of the consignee list call: data wraps an array of MKConsignee, and getData narrows the
 * return type to Data. The array is returned as held and is null until set.
 */
package com.brilelia.lib.business.consignee;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKConsigneeListResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private MKConsignee[] consignee_list;

        public MKConsignee[] getConsignee_list() {
            return consignee_list;
        }

        public void setConsignee_list(MKConsignee[] consignee_list) {
            this.consignee_list = consignee_list;
        }
    }
}
