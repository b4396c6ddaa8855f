/*
 * Holds a product grid row: its type tag, a category id and title, and the list of products shown
 * in the grid as NewProductItemData entries.
 */
package com.lorrevo.mobile.adapter.home.model;

import com.brilelia.lib.utils.JSONModel;

import java.io.Serializable;
import java.util.List;

/**
 * Home "1" row: a titled grid of products of one category.
 */
public class ProductGridItem extends JSONModel implements Serializable {

    private String valueType;
    private List<NewProductItemData> value;
    private String category_id;
    private String category_title;

    public String getValueType() {
        return valueType;
    }

    public List<NewProductItemData> getValue() {
        return value;
    }

    public String getCategory_id() {
        return category_id;
    }

    public String getCategory_title() {
        return category_title;
    }
}
