/*
 * Wraps one cart item with the huangou and manjian discount infos that CartShopWrap matched to it.
 * It compares those lists between two wraps so that items with equal lists can be grouped into one
 * block.
 */
package com.lorbefen.mall.model.cart;

import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.trade.cart.MKCartItem;

import java.util.ArrayList;
import java.util.List;

public class CartItemWrap {
    /**
     * Filled by addHuangouInfo during block building; the getters return these live lists, not
     * copies.
     */
    List<MKItemDiscountInfo> huangouInfos = new ArrayList<MKItemDiscountInfo>();
    List<MKItemDiscountInfo> manjianInfos = new ArrayList<MKItemDiscountInfo>();
    /**
     * The wrapped item, set once by the constructor.
     */
    MKCartItem cartItem;

    public CartItemWrap(MKCartItem cartItem) {
        this.cartItem = cartItem;
    }

    public void addHuangouInfo(MKItemDiscountInfo huangouInfo) {
        huangouInfos.add(huangouInfo);
    }

    public void addManjianInfo(MKItemDiscountInfo manjianInfo) {
        manjianInfos.add(manjianInfo);
    }

    public List<MKItemDiscountInfo> getHuangouInfos() {
        return huangouInfos;
    }

    public List<MKItemDiscountInfo> getManjianInfos() {
        return manjianInfos;
    }

    public MKCartItem getCartItem() {
        return cartItem;
    }

    /**
     * True when the lists are the same size and every info here is found in the other list by
     * reference (==), not equals. Order is ignored, so [A, B] matches [B, A], while [A] and [A, B]
     * differ on size.
     */
    public boolean hasSameHuangouInfos(CartItemWrap cartItemWrap) {
        if (huangouInfos.size() == cartItemWrap.getHuangouInfos().size()) {
            for (MKItemDiscountInfo discountInfo : huangouInfos) {
                boolean res = false;
                for (MKItemDiscountInfo discountInfo_ : cartItemWrap.getHuangouInfos()) {
                    if (discountInfo == discountInfo_) {
                        res = true;
                        break;
                    }
                }
                if (!res) return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same identity-based rule as hasSameHuangouInfos, applied to the manjian lists.
     */
    public boolean hasSameManjianInfos(CartItemWrap cartItemWrap) {
        if (manjianInfos.size() == cartItemWrap.getManjianInfos().size()) {
            for (MKItemDiscountInfo discountInfo : manjianInfos) {
                boolean res = false;
                for (MKItemDiscountInfo discountInfo_ : cartItemWrap.getManjianInfos()) {
                    if (discountInfo == discountInfo_) {
                        res = true;
                        break;
                    }
                }
                if (!res) return false;
            }
            return true;
        } else {
            return false;
        }
    }
}
