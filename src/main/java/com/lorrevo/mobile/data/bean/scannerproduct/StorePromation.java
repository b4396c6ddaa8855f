package com.lorrevo.mobile.data.bean.scannerproduct;

import java.io.Serializable;
import java.util.List;

/**
 * A store that carries a product, with its distance from the user and its promotions.
 */
public class StorePromation implements Serializable {

    private int store_id;
    private String store_name;
    private String address;
    private String distance;
    private List<StoreCoupons> promotion_str_list;

    public int getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getAddress() {
        return address;
    }

    public String getDistance() {
        return distance;
    }

    public List<StoreCoupons> getPromotion_str_list() {
        return promotion_str_list;
    }
}
