package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;

/**
 * A topic a product belongs to, shown on the product page.
 */
public class GoodsTopic implements Serializable {

    private String name;
    private String image_url;
    private String url;

    public String getName() {
        return name;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getUrl() {
        return url;
    }
}
