/*
 * Response wrapper carrying a single BASubscribe as its typed payload, returned by the narrowed
 * getData.
 */
package com.lorrevo.mobile.data.bean.beautylive;

import com.brilelia.lib.business.base.MKBaseResponse;

public class BASubscribeInfoApiBean extends MKBaseResponse{
    private BASubscribe data;
    @Override
    public BASubscribe getData() {
        return data;
    }

    public void setData(BASubscribe data) {
        this.data = data;
    }
}
