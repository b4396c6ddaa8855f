/*
 * Holds one home-feed block made of a list of NewProductItemData entries, a valueType string and a
 * more_url link, read and written through plain getters and setters.
 */
package com.lorrevo.mobile.adapter.home.model;

import com.brilelia.lib.utils.JSONModel;

import java.io.Serializable;
import java.util.ArrayList;

public class HorizontalProductItem extends JSONModel implements Serializable {


    private String valueType;

    /**
     * The setter stores the list it is given and the getter returns that same list, so callers
     * share it.
     */
    private ArrayList<NewProductItemData> value;
    private String more_url;

    public String getValueType() {
        return valueType;
    }

    public String getMore_url() {
        return more_url;
    }

    public void setMore_url(String more_url) {
        this.more_url = more_url;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public ArrayList<NewProductItemData> getValue() {
        return value;
    }

    public void setValue(ArrayList<NewProductItemData> value) {
        this.value = value;
    }



}
