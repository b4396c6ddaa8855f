/*
 * Selectable node for a manjian block whose children are cart item nodes.
 */
package com.lorbefen.mall.model.cart.node;

import com.lorbefen.mall.model.cart.ManjianBlock;

public class ManjianBlockNode extends ShopCartBaseNode<ManjianBlock> {

  @Override
  public boolean isSelectable() {
    return true;
  }
}
