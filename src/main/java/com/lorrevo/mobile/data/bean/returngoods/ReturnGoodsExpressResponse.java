/*
 * Wraps a list of ReturnGoodsExpressData entries as the data of a base response; getData returns
 * the stored list itself, or null when none was set.
 */
package com.lorrevo.mobile.data.bean.returngoods;

import com.brilelia.lib.business.base.MKBaseResponse;

import java.util.List;

public class ReturnGoodsExpressResponse extends MKBaseResponse {

    private List<ReturnGoodsExpressData> data;

    @Override
    public List<ReturnGoodsExpressData> getData() {
        return data;
    }

    public void setData(List<ReturnGoodsExpressData> data) {
        this.data = data;
    }
}
