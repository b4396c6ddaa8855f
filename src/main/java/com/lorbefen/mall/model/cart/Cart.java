package com.lorbefen.mall.model.cart;

import java.util.ArrayList;
import java.util.List;

/**
 * The multi-shop cart as the cart screen totals it: its stores, each summing its own items; the
 * cart's figures are the sums over the stores.
 */
public class Cart {

    private List<Store> stores = new ArrayList<>();

    public List<Store> getStores() {
        return stores;
    }

    public void setStores(List<Store> stores) {
        this.stores = stores == null ? new ArrayList<Store>() : stores;
    }

    /** Number of selected cart lines. */
    public int getSelectedCount() {
        int count = 0;
        for (Store store : stores) {
            count += store.getSelectedCount();
        }
        return count;
    }

    /** Number of pieces in the cart, selected or not. */
    public int getTotalNumber() {
        int number = 0;
        for (Store store : stores) {
            number += store.getTotalNumber();
        }
        return number;
    }

    /** Price of the selected goods, in cents. */
    public long getGoodsPrice() {
        long price = 0;
        for (Store store : stores) {
            price += store.getGoodsPrice();
        }
        return price;
    }

    /** Fees of the selected goods' added services, in cents. */
    public long getServiceFee() {
        long fee = 0;
        for (Store store : stores) {
            fee += store.getServiceFee();
        }
        return fee;
    }

    /** Amount of the selected cross-border (higo) goods, in cents. */
    public long getHigoAmount() {
        long amount = 0;
        for (Store store : stores) {
            amount += store.getHigoAmount();
        }
        return amount;
    }
}
