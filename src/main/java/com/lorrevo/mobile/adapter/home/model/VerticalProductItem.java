package com.lorrevo.mobile.adapter.home.model;

import com.brilelia.lib.utils.JSONModel;

import java.io.Serializable;

/**
 * Home "0" row: one product, with the row's height and colour.
 */
public class VerticalProductItem extends JSONModel implements Serializable {

    private String valueType;
    private NewProductItemData value;

    public String getValueType() {
        return valueType;
    }

    public NewProductItemData getValue() {
        return value;
    }
}
