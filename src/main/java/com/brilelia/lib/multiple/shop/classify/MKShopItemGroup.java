/*
 * One item group: its uid, its name and the id of the shop it belongs to, all kept as strings.
 */
package com.brilelia.lib.multiple.shop.classify;

import java.io.Serializable;

public class MKShopItemGroup implements Serializable {

    private String item_group_uid;
    private String group_name;
    /**
     * Links the group back to its shop.
     */
    private String shop_id;

    public String getItem_group_uid() {
        return item_group_uid;
    }

    public void setItem_group_uid(String item_group_uid) {
        this.item_group_uid = item_group_uid;
    }

    public String getGroup_name() {
        return group_name;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public String getShop_id() {
        return shop_id;
    }

    public void setShop_id(String shop_id) {
        this.shop_id = shop_id;
    }
}
