/*
 * Groups cart items that share the same huangou discount infos and tracks which manjian infos
 * every member has in common.
 */
package com.lorbefen.mall.model.cart;

import com.brilelia.lib.business.item.get.MKItemDiscountInfo;

import java.util.ArrayList;
import java.util.List;

public class HuangouBlock {
    /**
     * Taken by reference from the first item added, so it is that item's live list.
     */
    private List<MKItemDiscountInfo> huangouInfos;
    /**
     * Stays null when the first item has no manjian infos; later items never add to it.
     */
    private List<MKItemDiscountInfo> commonInfos;
    private List<CartItemWrap> items = new ArrayList<CartItemWrap>();

    public List<MKItemDiscountInfo> getHuangouInfos() {
        return huangouInfos;
    }

    public List<CartItemWrap> getItems() {
        return items;
    }

    public List<MKItemDiscountInfo> getDiscounts() {
        return null;
    }

    public void addItem(CartItemWrap cartItemWrap) {
        items.add(cartItemWrap);
        if (huangouInfos == null) {
            huangouInfos = cartItemWrap.getHuangouInfos();
        }
        // Only the first item seeds the common set; each call, including the first, then drops
        // infos the new item lacks, comparing by reference. Example: first [M1, M2], next [M2, M3]
        // leaves [M2].
        if (items.size() == 1) {
            if (cartItemWrap.getManjianInfos() != null && cartItemWrap.getManjianInfos().size() != 0) {
                commonInfos = new ArrayList<MKItemDiscountInfo>();
                for (MKItemDiscountInfo discountInfo : cartItemWrap.getManjianInfos()) {
                    commonInfos.add(discountInfo);
                }
            }
        }
        if (commonInfos != null && commonInfos.size() != 0) {
            for (int i = 0; i < commonInfos.size();) {
                boolean res = false;
                MKItemDiscountInfo discountInfo = commonInfos.get(i);
                for (MKItemDiscountInfo discountInfo_ : cartItemWrap.getManjianInfos()) {
                    if (discountInfo == discountInfo_) {
                        res = true;
                        break;
                    }
                }
                if (res) i ++;
                else {
                    commonInfos.remove(i);
                }
            }
        }
    }
}
