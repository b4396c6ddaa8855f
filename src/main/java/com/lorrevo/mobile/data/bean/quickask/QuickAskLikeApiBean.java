/*
 * Wraps a QuickAskLikeResultBean as the data of a base response, with getData narrowed to that
 * type.
 */
package com.lorrevo.mobile.data.bean.quickask;

import com.brilelia.lib.business.base.MKBaseResponse;

public class QuickAskLikeApiBean extends MKBaseResponse {

    private QuickAskLikeResultBean data;

    @Override
    public QuickAskLikeResultBean getData() {
        return data;
    }

    public void setData(QuickAskLikeResultBean data) {
        this.data = data;
    }
}
