/*
 * Non-selectable footer of a huangou block; it relays target clearing to its parent block.
 */
package com.lorbefen.mall.model.cart.node;

import com.lorbefen.mall.model.cart.HuangouBlock;

public class HuangouFooterNode extends ShopCartBaseNode<HuangouBlock> {

  @Override
  public boolean isSelectable() {
    return false;
  }

  public void clearBlockTarget() {
    // The parent must be a HuangouBlockNode, or the cast throws.
    HuangouBlockNode blockNode = (HuangouBlockNode) getParent();
    blockNode.clearTarget();
  }
}
