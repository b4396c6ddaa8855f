/*
 * Holds a settlement result: item and gift lists, two arrays of discount info, tax extra info,
 * three long amounts and an array of wealth accounts. Every accessor returns or stores the
 * caller's reference without copying it, so a change to a returned List or array changes this
 * object as well. No method derives total_price, delivery_fee or discount_amount from the lists;
 * each holds whatever was set, and 0 on a fresh instance.
 */
package com.brilelia.lib.business.trade.settlement;

import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.brilelia.lib.business.shared.HigoExtraInfo;
import com.brilelia.lib.business.user.wealth.MKWealth;

import java.io.Serializable;
import java.util.List;

public class MKSettlement implements Serializable {

    private List<MKItemMarketItem> item_list;
    private List<MKItemMarketItem> gift_list;
    /**
     * The discount and wealth collections are arrays while the item lists are Lists, so callers
     * use length and indexing for these but size and get for those.
     */
    private MKItemDiscountInfo[] direct_discount_list;
    private MKItemDiscountInfo[] discount_info_list;
    private HigoExtraInfo higo_extra_info;
    private long total_price;
    private long delivery_fee;
    private long discount_amount;
    /**
     * A null array and an array of length 0 are different states here, so callers that iterate it
     * must check for null first.
     */
    private MKWealth[] wealth_account_list;

    public List<MKItemMarketItem> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<MKItemMarketItem> item_list) {
        this.item_list = item_list;
    }

    public List<MKItemMarketItem> getGift_list() {
        return gift_list;
    }

    public void setGift_list(List<MKItemMarketItem> gift_list) {
        this.gift_list = gift_list;
    }

    public MKItemDiscountInfo[] getDirect_discount_list() {
        return direct_discount_list;
    }

    public void setDirect_discount_list(MKItemDiscountInfo[] direct_discount_list) {
        this.direct_discount_list = direct_discount_list;
    }

    public MKItemDiscountInfo[] getDiscount_info_list() {
        return discount_info_list;
    }

    public void setDiscount_info_list(MKItemDiscountInfo[] discount_info_list) {
        this.discount_info_list = discount_info_list;
    }

    public HigoExtraInfo getHigo_extra_info() {
        return higo_extra_info;
    }

    public void setHigo_extra_info(HigoExtraInfo higo_extra_info) {
        this.higo_extra_info = higo_extra_info;
    }

    public long getTotal_price() {
        return total_price;
    }

    public void setTotal_price(long total_price) {
        this.total_price = total_price;
    }

    public long getDelivery_fee() {
        return delivery_fee;
    }

    public void setDelivery_fee(long delivery_fee) {
        this.delivery_fee = delivery_fee;
    }

    public long getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(long discount_amount) {
        this.discount_amount = discount_amount;
    }

    public MKWealth[] getWealth_account_list() {
        return wealth_account_list;
    }

    public void setWealth_account_list(MKWealth[] wealth_account_list) {
        this.wealth_account_list = wealth_account_list;
    }
}
