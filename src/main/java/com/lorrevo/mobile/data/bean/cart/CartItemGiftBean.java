/*
 * Groups gift lines under one outer tag; each CartExtList entry holds its own tag and content
 * text. Only the inner tag has a setter, so it alone can change after the bean is filled.
 */
package com.lorrevo.mobile.data.bean.cart;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The gifts that come with an order, under one tag.
 */
public class CartItemGiftBean implements Serializable {

    private String tag;
    private ArrayList<CartExtList> ext_list;

    public String getTag() {
        return tag;
    }

    public ArrayList<CartExtList> getExt_list() {
        return ext_list;
    }

    public static class CartExtList implements Serializable {

        private String tag;
        private String content;

        public String getContent() {
            return content;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }
}
