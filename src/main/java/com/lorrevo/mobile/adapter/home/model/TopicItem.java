package com.lorrevo.mobile.adapter.home.model;

import com.brilelia.lib.utils.JSONModel;

import java.io.Serializable;

/**
 * Home "topic" row: a topic picture that opens a link.
 */
public class TopicItem extends JSONModel implements Serializable {

    private String valueType;
    private TopicItem.TopicData value;

    public String getValueType() {
        return valueType;
    }

    public TopicItem.TopicData getValue() {
        return value;
    }

    /**
     * The picture and its link.
     */
    public static class TopicData implements Serializable {
        private String image_url;
        private String target_url;

        public String getImage_url() {
            return image_url;
        }

        public String getTarget_url() {
            return target_url;
        }
    }
}
