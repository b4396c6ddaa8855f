/*
 * Groups a brief text with a list of GoodsItemGiftItem entries, reached through
 * GoodsItem.getItem_gift_info.
 */
package com.lorrevo.mobile.data.bean.goods;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 赠品实体类
 */
public class GoodsItemGift implements Serializable {

    private String gift_brief; //分类

    /**
     * Null until setItem_gifts runs; the getter returns the stored list, not a copy.
     */
    private List<GoodsItemGiftItem> item_gifts;

    public String getGift_brief() {
        return gift_brief;
    }

    public void setGift_brief(String gift_brief) {
        this.gift_brief = gift_brief;
    }

    public List<GoodsItemGiftItem> getItem_gifts() {
        return item_gifts;
    }

    public void setItem_gifts(List<GoodsItemGiftItem> item_gifts) {
        this.item_gifts = item_gifts;
    }
}
