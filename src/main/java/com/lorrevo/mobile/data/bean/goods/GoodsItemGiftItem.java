package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;

/**
 * A product given as a gift with another one.
 */
public class GoodsItemGiftItem implements Serializable {

    private String item_uid;
    private String item_name;
    private int number;

    public String getItem_uid() {
        return item_uid;
    }

    public String getItem_name() {
        return item_name;
    }

    public int getNumber() {
        return number;
    }
}
