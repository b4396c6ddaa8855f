/*
 * Serializable bean describing a shop: shop_id, seller_id, shop_name and icon_url strings, plus
 * the item_num and collection_num counts. The ids are kept as text, and every value is stored
 * exactly as its setter receives it.
 */
package com.brilelia.lib.business.item.get;

import java.io.Serializable;

public class MKItemShopInfo implements Serializable {

    private String shop_id;
    private String seller_id;
    private String shop_name;
    private String icon_url;
    /**
     * item_num and collection_num are ints that default to 0. Their setters do not check them, so
     * any value is accepted, negatives included.
     */
    private int item_num;
    private int collection_num;

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public void setIcon_url(String icon_url) {
        this.icon_url = icon_url;
    }

    public int getItem_num() {
        return item_num;
    }

    public void setItem_num(int item_num) {
        this.item_num = item_num;
    }

    public int getCollection_num() {
        return collection_num;
    }

    public void setCollection_num(int collection_num) {
        this.collection_num = collection_num;
    }
}
