/*
 * One shop's settlement, held as Serializable fields with a getter and a setter each: shop info,
 * its settlement, a store, and two ints for delivery and pick-up support.
 */
package com.brilelia.lib.multiple.settlement;

import com.brilelia.lib.business.item.get.MKItemShopInfo;
import com.brilelia.lib.business.shop.MKStore;
import com.brilelia.lib.business.trade.settlement.MKSettlement;

import java.io.Serializable;

public class MKShopSettlementInfo implements Serializable {

    private MKItemShopInfo shop_info;
    private MKSettlement settlement_info;
    /**
     * Null when not set.
     */
    private MKStore store_info;
    /**
     * Kept as ints, not booleans; nothing here defines what each value means.
     */
    private int support_delivery;
    private int support_pick_up;

    public MKItemShopInfo getShop_info() {
        return shop_info;
    }

    public void setShop_info(MKItemShopInfo shop_info) {
        this.shop_info = shop_info;
    }

    public MKSettlement getSettlement_info() {
        return settlement_info;
    }

    public void setSettlement_info(MKSettlement settlement_info) {
        this.settlement_info = settlement_info;
    }

    public MKStore getStore_info() {
        return store_info;
    }

    public void setStore_info(MKStore store_info) {
        this.store_info = store_info;
    }

    public int getSupport_delivery() {
        return support_delivery;
    }

    public void setSupport_delivery(int support_delivery) {
        this.support_delivery = support_delivery;
    }

    public int getSupport_pick_up() {
        return support_pick_up;
    }

    public void setSupport_pick_up(int support_pick_up) {
        this.support_pick_up = support_pick_up;
    }
}
