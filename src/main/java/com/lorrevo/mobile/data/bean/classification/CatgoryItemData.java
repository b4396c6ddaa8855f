/*
 * Holds one top-level category: its id, its name and two lists. sub_categorys and brands share the
 * SubCategorysItemData type, so a brand entry carries the same id, name and image fields as a
 * sub-category.
 */
package com.lorrevo.mobile.data.bean.classification;

import java.io.Serializable;
import java.util.List;

/**
 * 描述:自定义-分类列表中的一个一级分类: its sub-categories and its brands
 */
public class CatgoryItemData implements Serializable {

    private long id;
    private String cate_name;
    private List<SubCategorysItemData> sub_categorys;
    private List<SubCategorysItemData> brands;

    public long getId() {
        return id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public List<SubCategorysItemData> getSub_categorys() {
        return sub_categorys;
    }

    public List<SubCategorysItemData> getBrands() {
        return brands;
    }
}
