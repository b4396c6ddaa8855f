package com.lorrevo.mobile.adapter.home.model;

import com.brilelia.lib.utils.JSONModel;

import java.io.Serializable;

/**
 * Home "divider_blank" row: a blank band of a colour and height.
 */
public class DividerItem extends JSONModel implements Serializable {

    private String valueType;
    private DividerItem.Value value;

    public String getValueType() {
        return valueType;
    }

    public DividerItem.Value getValue() {
        return value;
    }

    /**
     * Colour and height of the band.
     */
    public static class Value implements Serializable {
        private String bgColor;
        private int height;

        public String getBgColor() {
            return bgColor;
        }

        public int getHeight() {
            return height;
        }
    }
}
