package com.lorrevo.mobile.adapter.home.model;

import com.brilelia.lib.utils.JSONModel;

import java.io.Serializable;
import java.util.List;

/**
 * Home "card" row: a row of pictures, each opening its link.
 */
public class CardItem extends JSONModel implements Serializable {

    private String valueType;
    private CardItem.CardItemData value;

    public String getValueType() {
        return valueType;
    }

    public CardItem.CardItemData getValue() {
        return value;
    }

    /**
     * The pictures of the row.
     */
    public static class CardItemData implements Serializable {
        private List<CardItemDataItem> itemList;

        public List<CardItemDataItem> getItemList() {
            return itemList;
        }
    }

    /**
     * One picture and its link.
     */
    public static class CardItemDataItem implements Serializable {
        private String imageUrl;
        private String targetUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTargetUrl() {
            return targetUrl;
        }
    }
}
