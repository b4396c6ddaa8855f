/*
 * Holds one home-feed block whose value carries a title and an array of BADetail entries, next to
 * a valueType string. The outer class extends JSONModel, while the nested BaItemData only
 * implements Serializable.
 */
package com.lorrevo.mobile.adapter.home.model;

import com.lorrevo.mobile.data.bean.beautylive.BADetail;
import com.brilelia.lib.utils.JSONModel;

import java.io.Serializable;

public class BaItem extends JSONModel implements Serializable {

    private String valueType;

    private BaItem.BaItemData value;

    public String getValueType() {
        return valueType;
    }

    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    public BaItemData getValue() {
        return value;
    }

    public void setValue(BaItemData value) {
        this.value = value;
    }

    public static class BaItemData implements Serializable {

        private String title;

        /**
         * Package-private, unlike title, and null until set.
         */
        BADetail[] ba_list;

        public BADetail[] getBa_list() {
            return ba_list;
        }

        public void setBa_list(BADetail[] ba_list) {
            this.ba_list = ba_list;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }


    }
}
