package com.lorrevo.mobile.data.bean.classification;

import java.io.Serializable;

/**
 * A sub-category (or brand) shown in the category page.
 */
public class SubCategorysItemData implements Serializable {

    private long id;
    private String cate_name;
    private String image_url;

    public long getId() {
        return id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public String getImage_url() {
        return image_url;
    }
}
