package com.lorrevo.mobile.data.bean;

import java.io.Serializable;

/**
 * The store nearest to the user that flash delivery ships from.
 */
public class FlashStore implements Serializable {

    private long store_id;

    public long getStore_id() {
        return store_id;
    }
}
