/*
 * Typed response carrying a DanMuBean payload, returned through the overridden getData so callers
 * get it without a cast.
 */
package com.lorrevo.mobile.data.bean.goods;

import com.brilelia.lib.business.base.MKBaseResponse;

public class DanMuApi extends MKBaseResponse {

    private DanMuBean data; // 弹幕

    public void setData(DanMuBean data) {
        this.data = data;
    }

    @Override
    public DanMuBean getData() {
        return data;
    }
}
