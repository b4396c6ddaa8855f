/*
 * Holds the data part of a gift-purchase reply: an activity id, a tip string, a maximum count and
 * a list of gift groups typed by the cart reply bean. Plain getters and setters give access, and
 * nothing is checked or copied.
 */
package com.lorrevo.mobile.data.bean.payment;

import com.lorrevo.mobile.data.bean.cart.CartGiftResponse;

import java.util.ArrayList;

public class BuyGiftData {


    private ArrayList<CartGiftResponse.CartGiftGroup> gift_goods;

    private String activity_id;

    private String gift_tip;

    /**
     * Primitive int, so it reads 0 when never set.
     */
    private int max_number;


    public String getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    public String getGift_tip() {
        return gift_tip;
    }

    public void setGift_tip(String gift_tip) {
        this.gift_tip = gift_tip;
    }

    public int getMax_number() {
        return max_number;
    }

    public void setMax_number(int max_number) {
        this.max_number = max_number;
    }

    public ArrayList<CartGiftResponse.CartGiftGroup> getGift_goods() {
        return gift_goods;
    }

    public void setGift_goods(ArrayList<CartGiftResponse.CartGiftGroup> gift_goods) {
        this.gift_goods = gift_goods;
    }
}
