/*
 * Builds a one-unit cart item from a market item and prices it at the discount amount of the
 * linked discount info; the two setters may run in either order.
 */
package com.lorbefen.mall.model.cart;

import com.brilelia.lib.business.item.get.MKItemDiscountInfo;
import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.lorbefen.mall.utils.MKModelTransfer;

public class HuangouTargetWrap {
    MKItemMarketItem marketItem;
    MKCartItem cartItem;
    MKItemDiscountInfo discountInfo;
    private long discountAmount;

    public MKCartItem getCartItem() {
        return cartItem;
    }

    /**
     * If the discount info is not set yet, the price is "0" from the default amount until
     * setDiscountInfo updates it.
     */
    public void setMarketItem(MKItemMarketItem marketItem) {
        this.marketItem = marketItem;
        this.cartItem = MKModelTransfer.marketItemToCartItem(marketItem);
        cartItem.setNumber(1);
        cartItem.setWireless_price(discountAmount + "");
    }

    public MKItemDiscountInfo getDiscountInfo() {
        return discountInfo;
    }

    public void setDiscountInfo(MKItemDiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
        // Example: an amount of 500 sets the wireless price to "500".
        this.discountAmount = discountInfo.getDiscount_amount();
        if (cartItem != null)
            cartItem.setWireless_price(discountAmount + "");
    }
}
