package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;

/**
 * An image of a product; image_type 1 is the main image, 2 the image of a sku (sku_id).
 */
public class GoodsImage implements Serializable {

    private String id;
    private String sku_id;
    private int image_type;
    private String image_url;

    public String getId() {
        return id;
    }

    public String getSku_id() {
        return sku_id;
    }

    public int getImage_type() {
        return image_type;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
