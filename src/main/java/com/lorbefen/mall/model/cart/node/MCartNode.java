/*
 * Selectable root of the whole cart tree, holding one node per shop.
 */
package com.lorbefen.mall.model.cart.node;

import com.lorbefen.mall.model.cart.CartWrap;

public class MCartNode extends ShopCartBaseNode<CartWrap> {

  @Override
  public boolean isSelectable() {
    return true;
  }
}
