/*
 * Describes one discount offer on an item: the market activity behind it, the consume and
 * discount_amount longs, a free_postage int, availability, the coupons that apply, gift items and
 * the marketed items. Values are only stored, and peekAvailable is the one value derived from
 * them.
 */
package com.brilelia.lib.business.item.get;

import com.brilelia.lib.business.user.coupon.MKCoupon;

import java.io.Serializable;
import java.util.List;

public class MKItemDiscountInfo implements Serializable {

    private MKItemMarketActivity market_activity;
    private long consume;
    /**
     * discount_amount, is_available and available_coupon_list are public and also have accessors,
     * so code can write them directly without going through the setters.
     */
    public long discount_amount;
    private int free_postage;
    public int is_available;
    public MKCoupon[] available_coupon_list;
    private MKItem[] gift_list;
    /**
     * This item_list is separate from the item_list inside market_activity, and nothing here keeps
     * the two in step.
     */
    private List<MKItemMarketItem> item_list;

    public MKItemMarketActivity getMarket_activity() {
        return market_activity;
    }

    public void setMarket_activity(MKItemMarketActivity market_activity) {
        this.market_activity = market_activity;
    }

    public long getConsume() {
        return consume;
    }

    public void setConsume(long consume) {
        this.consume = consume;
    }

    public long getDiscount_amount() {
        return discount_amount;
    }

    public void setDiscount_amount(long discount_amount) {
        this.discount_amount = discount_amount;
    }

    public int getFree_postage() {
        return free_postage;
    }

    public void setFree_postage(int free_postage) {
        this.free_postage = free_postage;
    }

    public int getIs_available() {
        return is_available;
    }

    public void setIs_available(int is_available) {
        this.is_available = is_available;
    }

    public MKCoupon[] getAvailable_coupon_list() {
        return available_coupon_list;
    }

    public void setAvailable_coupon_list(MKCoupon[] available_coupon_list) {
        this.available_coupon_list = available_coupon_list;
    }

    public MKItem[] getGift_list() {
        return gift_list;
    }

    public void setGift_list(MKItem[] gift_list) {
        this.gift_list = gift_list;
    }

    public List<MKItemMarketItem> getItem_list() {
        return item_list;
    }

    public void setItem_list(List<MKItemMarketItem> item_list) {
        this.item_list = item_list;
    }

    /**
     * True only when is_available is exactly 1; values such as 0, 2 or -1 all give false. It reads
     * the field directly, so a direct write to the public field counts as well.
     */
    public boolean peekAvailable() {
        return is_available == 1;
    }
}
