package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;

/**
 * The brand of a product: its id, name, logo and short description.
 */
public class BrandItem implements Serializable {

    private int id;
    private String brand_name;
    private String logo;
    private String brand_desc;

    public int getId() {
        return id;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public String getLogo() {
        return logo;
    }

    public String getBrand_desc() {
        return brand_desc;
    }
}
