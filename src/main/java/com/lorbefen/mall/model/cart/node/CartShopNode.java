/*
 * Selectable tree node for one shop; its children come from TreeBuilder.buildShopTree.
 */
package com.lorbefen.mall.model.cart.node;

import com.lorbefen.mall.model.cart.CartShopWrap;

public class CartShopNode extends ShopCartBaseNode<CartShopWrap> {

  @Override
  public boolean isSelectable() {
    return true;
  }
}
