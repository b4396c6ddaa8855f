/*
 * Response envelope whose data is an IMHistoryBean; getData overrides the base method with that
 * narrower return type.
 */
package com.lorrevo.mobile.data.bean.im;

import com.brilelia.lib.business.base.MKBaseResponse;

public class IMHistoryData extends MKBaseResponse {
    IMHistoryBean data;
    @Override
    public IMHistoryBean getData() {
        return data;
    }

    public void setData(IMHistoryBean data) {
        this.data = data;
    }
}
