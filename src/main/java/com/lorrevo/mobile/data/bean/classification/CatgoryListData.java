/*
 * Holds the parsed categories as CatgoryItemData; the getter returns the stored reference, which
 * is null until set.
 */
package com.lorrevo.mobile.data.bean.classification;

import java.util.List;

/**
 * 描述:自定义-分类列表数据实体类
 */
public class CatgoryListData {

    private List<CatgoryItemData> categorys;//分类列表

    public List<CatgoryItemData> getCategorys() {
        return categorys;
    }

    public void setCategorys(List<CatgoryItemData> categorys) {
        this.categorys = categorys;
    }
}
