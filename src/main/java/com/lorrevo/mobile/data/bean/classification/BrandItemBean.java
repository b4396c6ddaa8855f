/*
 * Holds one group of the brand list: a parent category name and the BrandItemChild entries under
 * it, read and written directly with no copying or checks.
 */
package com.lorrevo.mobile.data.bean.classification;

import java.util.List;

/**
 * 描述:品牌列表当中的小item和父Item
 */
public class BrandItemBean {

    private String category_class;//父类别名
    private List<BrandItemChild> child;//品牌列表

    public String getCategory_class() {
        return category_class;
    }

    public void setCategory_class(String category_class) {
        this.category_class = category_class;
    }

    public List<BrandItemChild> getChild() {
        return child;
    }

    public void setChild(List<BrandItemChild> child) {
        this.child = child;
    }
}
