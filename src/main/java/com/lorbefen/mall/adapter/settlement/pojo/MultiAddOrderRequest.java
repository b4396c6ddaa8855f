/*
 * Mutable request that settlement DTOs fill in before an order is placed: a list of MKOrder
 * entries, one per shop as the DTOs look them up, plus a single balance, points value and payment
 * id for the whole request.
 */
package com.lorbefen.mall.adapter.settlement.pojo;

import com.brilelia.lib.business.order.get.MKOrder;

import java.util.ArrayList;
import java.util.List;

public class MultiAddOrderRequest {

    private List<MKOrder> orders;
    private long balance;
    private long points;
    private int paymentId;

    public MultiAddOrderRequest(){
        // The list starts empty so DTOs can read and append orders without a null check; setOrders
        // can still replace it with any list, null included.
        orders = new ArrayList<>();
    }

    public List<MKOrder> getOrders() {
        return orders;
    }

    public void setOrders(List<MKOrder> orders) {
        this.orders = orders;
    }

    public int getPaymentId() {
        return paymentId;
    }

    public void setPaymentId(int paymentId) {
        this.paymentId = paymentId;
    }

    public long getBalance() {
        return balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public long getPoints() {
        return points;
    }

    public void setPoints(long points) {
        this.points = points;
    }
}
