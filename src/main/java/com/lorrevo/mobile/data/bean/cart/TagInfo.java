package com.lorrevo.mobile.data.bean.cart;

import java.io.Serializable;

/**
 * A label shown before an item's name (e.g. a cross-border or promotion tag) and its colour.
 */
public class TagInfo implements Serializable {

    private String tag;
    private String bg_color;

    public String getTag() {
        return tag;
    }

    public String getBg_color() {
        return bg_color;
    }
}
