/*
 * Selectable root of a one-shop cart, holding items and promotion blocks.
 */
package com.lorbefen.mall.model.cart.node;

import com.lorbefen.mall.model.cart.SingleShopCart;

public class SingleShopCartNode extends ShopCartBaseNode<SingleShopCart> {
  @Override
  public boolean isSelectable() {
    return true;
  }
}
