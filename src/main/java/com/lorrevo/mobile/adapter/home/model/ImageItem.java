package com.lorrevo.mobile.adapter.home.model;

import com.brilelia.lib.utils.JSONModel;

import java.io.Serializable;

/**
 * Home "image" row: one image that opens a link.
 */
public class ImageItem extends JSONModel implements Serializable {

    private String valueType;
    private ImageItem.ImageData value;

    public String getValueType() {
        return valueType;
    }

    public ImageItem.ImageData getValue() {
        return value;
    }

    /**
     * The image, its link and its height (dp).
     */
    public static class ImageData implements Serializable {
        private String image_url;
        private String target_url;
        private String height;

        public String getImage_url() {
            return image_url;
        }

        public String getTarget_url() {
            return target_url;
        }

        public String getHeight() {
            return height;
        }
    }
}
