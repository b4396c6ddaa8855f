package com.lorrevo.mobile.data.bean.cart;

import java.io.Serializable;

/**
 * A tip shown under a cart or settlement item: a short tag and its text.
 */
public class CartItemEcardBean implements Serializable {

    private String tag;
    private String content;

    public String getTag() {
        return tag;
    }

    public String getContent() {
        return content;
    }
}
