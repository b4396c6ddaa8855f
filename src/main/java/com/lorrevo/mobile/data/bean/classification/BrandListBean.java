/*
 * Brand list response; the covariant getData override returns BrandItemData, so callers need no
 * cast.
 */
package com.lorrevo.mobile.data.bean.classification;

import com.brilelia.lib.business.base.MKBaseResponse;

/**
 * 描述:品牌列表响应实体类
 */
public class BrandListBean extends MKBaseResponse {

    private BrandItemData data;

    @Override
    public BrandItemData getData() {
        return data;
    }

    public void setData(BrandItemData data) {
        this.data = data;
    }

}
