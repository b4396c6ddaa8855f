/*
 * Describes an order line that can be built from one sku with a count and price, or from a list of
 * cart items, with an optional ActivityInfo that groups further MKCartOrder lines under an
 * activity uid. Each constructor fills only one of these shapes and leaves the other fields at
 * their defaults, so callers set the rest through setters. ActivityInfo nests MKCartOrder again,
 * so the structure can nest to any depth.
 */
package com.brilelia.lib.business.trade.settlement;

import com.brilelia.lib.business.trade.cart.MKCartItem;

import java.io.Serializable;
import java.util.List;

public class MKCartOrder implements Serializable {

    private String sku_uid;
    private int item_type;
    private int number;
    private long price;
    private List<String> service_list;
    private ActivityInfo activity_info;
    private List<MKCartItem> cart_item_list;

    public String getSku_uid() {
        return sku_uid;
    }

    public void setSku_uid(String sku_uid) {
        this.sku_uid = sku_uid;
    }

    public int getItem_type() {
        return item_type;
    }

    public void setItem_type(int item_type) {
        this.item_type = item_type;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public List<String> getService_list() {
        return service_list;
    }

    public void setService_list(List<String> service_list) {
        this.service_list = service_list;
    }

    public ActivityInfo getActivity_info() {
        return activity_info;
    }

    public void setActivity_info(ActivityInfo activity_info) {
        this.activity_info = activity_info;
    }

    public List<MKCartItem> getCart_item_list() {
        return cart_item_list;
    }

    public void setCart_item_list(List<MKCartItem> cart_item_list) {
        this.cart_item_list = cart_item_list;
    }

    /**
     * Needed because declaring the other constructors removes Java's implicit default one; without
     * it, new MKCartOrder() would not compile.
     */
    public MKCartOrder() {
    }

    /**
     * Leaves item_type at 0 and the lists and activity_info null; for example, new
     * MKCartOrder("a", 2, 100) yields number 2, price 100 and item_type 0.
     */
    public MKCartOrder(String sku_uid, int number, long price) {
        this.sku_uid = sku_uid;
        this.number = number;
        this.price = price;
    }

    /**
     * Sets only the cart list; sku_uid stays null, and number and price stay 0.
     */
    public MKCartOrder(List<MKCartItem> cart_item_list) {
        this.cart_item_list = cart_item_list;
    }

    public static class ActivityInfo implements Serializable {

        private String activity_uid;
        private List<MKCartOrder> item_list;

        public String getActivity_uid() {
            return activity_uid;
        }

        public void setActivity_uid(String activity_uid) {
            this.activity_uid = activity_uid;
        }

        public List<MKCartOrder> getItem_list() {
            return item_list;
        }

        public void setItem_list(List<MKCartOrder> item_list) {
            this.item_list = item_list;
        }
    }
}
