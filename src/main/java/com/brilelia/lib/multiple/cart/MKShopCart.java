/*
 * One shop's part of a cart, held as plain Serializable fields: the shop's name and id, the cart
 * items from that shop, and the discount info that goes with them.
 */
package com.brilelia.lib.multiple.cart;

import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.trade.cart.MKCartItem;

import java.io.Serializable;
import java.util.List;

public class MKShopCart implements Serializable {

    private String shop_name;
    /**
     * Items and discounts are separate lists; nothing here links a discount to a particular item.
     */
    private List<MKCartItem> item_list;
    private List<MKItemDiscountInfo> discount_info_list;
    /**
     * Kept as text, like the shop_id of MKShopItemGroup.
     */
    private String shop_id;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public List<MKCartItem> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<MKCartItem> item_list) {
        this.item_list = item_list;
    }

    public List<MKItemDiscountInfo> getDiscount_info_list() {
        return discount_info_list;
    }

    public void setDiscount_info_list(List<MKItemDiscountInfo> discount_info_list) {
        this.discount_info_list = discount_info_list;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
