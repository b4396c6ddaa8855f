/*
 * Response wrapper; its overridden getData returns the ClassifyBean held here, so no cast is
 * needed.
 */
package com.lorrevo.mobile.data.bean.classifyproduct;

import com.brilelia.lib.business.base.MKBaseResponse;

public class ClassifyApi extends MKBaseResponse {

    private ClassifyBean data;

    public void setData(ClassifyBean data) {
        this.data = data;
    }

    @Override
    public ClassifyBean getData() {
        return data;
    }
}
