package com.lorrevo.mobile.data.bean.store;

import java.io.Serializable;

/**
 * A store near the user, with its distance.
 */
public class StoreListBean implements Serializable {

    private int store_id;
    private String store_name;
    private String address;
    private String distance;
    private float longitude;
    private float latitude;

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

    public float getLongitude() {
        return longitude;
    }

    public float getLatitude() {
        return latitude;
    }
}
