/*
 * Category list response built by getCatgoryList; getData is overridden to return CatgoryListData,
 * so no cast is needed.
 */
package com.lorrevo.mobile.data.bean.classification;

import com.brilelia.lib.business.base.MKBaseResponse;

/**
 * 描述:自定义-分类列表响应实体类
 */
public class CatgoryListBean extends MKBaseResponse {

    private CatgoryListData data;

    @Override
    public CatgoryListData getData() {
        return data;
    }

    public void setData(CatgoryListData data) {
        this.data = data;
    }
}
