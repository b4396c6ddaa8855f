/*
 * Pairs a display name with a URL; GoodsItem holds a list of these.
 */
package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;

/**
 * @Description 商品菜单标题
 */
public class GoodsMenu implements Serializable {

    private String name;
    /**
     * Set independently of name, so either one may be null.
     */
    private String item_desc_url;

    public void setName(String name) {
        this.name = name;
    }

    public void setItem_desc_url(String item_desc_url) {
        this.item_desc_url = item_desc_url;
    }

    public String getName() {
        return name;
    }

    public String getItem_desc_url() {
        return item_desc_url;
    }
}
