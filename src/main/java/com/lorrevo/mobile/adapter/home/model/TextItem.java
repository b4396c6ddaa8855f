package com.lorrevo.mobile.adapter.home.model;

import com.brilelia.lib.utils.JSONModel;

import java.io.Serializable;

/**
 * Home "text" row: a title with optional height (dp), size, colour and align ("0" left, "1" centre, "2" right).
 */
public class TextItem extends JSONModel implements Serializable {

    private String valueType;
    private TextItem.TextDataItem value;

    public String getValueType() {
        return valueType;
    }

    public TextItem.TextDataItem getValue() {
        return value;
    }

    /**
     * The title and its style.
     */
    public static class TextDataItem implements Serializable {
        private String text;
        private String height;
        private String size;
        private String color;
        private String align;

        public String getText() {
            return text;
        }

        public String getHeight() {
            return height;
        }

        public String getSize() {
            return size;
        }

        public String getColor() {
            return color;
        }

        public String getAlign() {
            return align;
        }
    }
}
