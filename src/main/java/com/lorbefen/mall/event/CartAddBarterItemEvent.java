/*
 * Carries an item offered in exchange, the discount it belongs to and an untyped extra object.
 * BarterListFragment posts it on the event bus when an available row is tapped.
 */
package com.lorbefen.mall.event;

import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.item.get.MKItemMarketItem;

/**
 * 购物车加入换购品
 */
public class CartAddBarterItemEvent {

    private MKItemMarketItem marketItem;
    private MKItemDiscountInfo discountInfo;
    /**
     * Set only through the constructor. Unlike the other two fields, it has no setter.
     */
    private Object extra;

    public CartAddBarterItemEvent(MKItemMarketItem marketItem, MKItemDiscountInfo discountInfo, Object extra) {
        this.marketItem = marketItem;
        this.discountInfo = discountInfo;
        this.extra = extra;
    }

    public MKItemDiscountInfo getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(MKItemDiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
    }


    public MKItemMarketItem getMarketItem() {
        return marketItem;
    }

    public void setMarketItem(MKItemMarketItem marketItem) {
        this.marketItem = marketItem;
    }

    public Object getExtra() {
        return extra;
    }
}
