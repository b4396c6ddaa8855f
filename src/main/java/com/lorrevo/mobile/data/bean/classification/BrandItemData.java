package com.lorrevo.mobile.data.bean.classification;

import java.util.List;

/**
 * 描述:品牌列表数据实体类: the brands grouped under their categories
 */
public class BrandItemData {

    private List<BrandItemBean> brands;

    public List<BrandItemBean> getBrands() {
        return brands;
    }

    public void setBrands(List<BrandItemBean> brands) {
        this.brands = brands;
    }
}
