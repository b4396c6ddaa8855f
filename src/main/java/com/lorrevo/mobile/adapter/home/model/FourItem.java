/*
 * Holds a navigation row's type tag and its entries as an array. The array's length is whatever
 * the data carries.
 */
package com.lorrevo.mobile.adapter.home.model;

import com.brilelia.lib.utils.JSONModel;

import java.io.Serializable;

/**
 * Home "four_item_nav" row: up to four navigation entries.
 */
public class FourItem extends JSONModel implements Serializable {

    private String valueType;
    private FourItemData[] value;

    public String getValueType() {
        return valueType;
    }

    public FourItemData[] getValue() {
        return value;
    }
}
