/*
 * Answer to adding a consignee: data holds the new consignee's uid, and getData narrows
 * MKBaseResponse's return type to Data.
 */
package com.brilelia.lib.business.consignee;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.io.Serializable;

public class MKAddConsigneeResponse extends MKBaseResponse {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {

        private String consignee_uid;

        public String getConsignee_uid() {
            return consignee_uid;
        }

        public void setConsignee_uid(String consignee_uid) {
            this.consignee_uid = consignee_uid;
        }
    }
}
