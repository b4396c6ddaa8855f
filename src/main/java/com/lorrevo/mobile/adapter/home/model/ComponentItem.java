/*
 * Holds a banner row's type tag and its pages as an array. Each page is a ComponentItemData that
 * compares by image and link.
 */
package com.lorrevo.mobile.adapter.home.model;

import com.brilelia.lib.utils.JSONModel;

import java.io.Serializable;

/**
 * Home "image_banner" row: the banner's pages.
 */
public class ComponentItem extends JSONModel implements Serializable {

    private String valueType;
    private ComponentItemData[] value;

    public String getValueType() {
        return valueType;
    }

    public ComponentItemData[] getValue() {
        return value;
    }
}
