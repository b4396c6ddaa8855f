/*
 * Typed store lookup response, made of the base response fields plus the store payload that
 * getData returns.
 */
package com.lorrevo.mobile.data.bean;

import com.brilelia.lib.business.base.MKBaseResponse;

public class FlashStoreResponse extends MKBaseResponse {

    private FlashStore data;

    @Override
    public FlashStore getData() {
        return data;
    }

    public void setData(FlashStore data) {
        this.data = data;
    }

}
