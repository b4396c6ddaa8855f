package com.lorrevo.mobile.data.bean.groupon;

/**
 * One property of the bought SKU, e.g. colour: red.
 */
public class SkuPropertyList {

    private String property_name;
    private String property_value;

    public String getProperty_name() {
        return property_name;
    }

    public void setProperty_name(String property_name) {
        this.property_name = property_name;
    }

    public String getProperty_value() {
        return property_value;
    }

    public void setProperty_value(String property_value) {
        this.property_value = property_value;
    }
}
