/*
 * Carries one boolean result for an ID card update. getData boxes the primitive, so it returns
 * false when unset and never returns null.
 */
package com.lorrevo.mobile.data.bean.settlement;

import com.brilelia.lib.business.base.MKBaseResponse;

public class UpdateIDCardResponse extends MKBaseResponse {

    private boolean data;

    public Boolean getData() {
        return data;
    }

    public void setData(boolean data) {
        this.data = data;
    }
}
