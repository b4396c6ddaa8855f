/*
 * Holds two message strings and two long limits, each with a plain getter and setter. No method
 * checks or relates them, so any comparison of an amount against order_amount_limit or
 * tax_free_amount happens in the calling code.
 */
package com.brilelia.lib.business.shared;

import java.io.Serializable;

public class HigoInfo implements Serializable {

    private String cart_limit_msg;
    private String item_limit_msg;
    /**
     * Both longs are 0 on a fresh instance, and that cannot be told apart from an explicit zero.
     */
    private long order_amount_limit;
    private long tax_free_amount;

    public String getCart_limit_msg() {
        return cart_limit_msg;
    }

    public void setCart_limit_msg(String cart_limit_msg) {
        this.cart_limit_msg = cart_limit_msg;
    }

    public String getItem_limit_msg() {
        return item_limit_msg;
    }

    public void setItem_limit_msg(String item_limit_msg) {
        this.item_limit_msg = item_limit_msg;
    }

    public long getOrder_amount_limit() {
        return order_amount_limit;
    }

    public void setOrder_amount_limit(long order_amount_limit) {
        this.order_amount_limit = order_amount_limit;
    }

    public long getTax_free_amount() {
        return tax_free_amount;
    }

    public void setTax_free_amount(long tax_free_amount) {
        this.tax_free_amount = tax_free_amount;
    }
}
