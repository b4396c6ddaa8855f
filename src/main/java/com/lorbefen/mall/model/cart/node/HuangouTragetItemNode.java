/*
 * Non-selectable node for a huangou target, put in a block's first footer slot by setTarget.
 */
package com.lorbefen.mall.model.cart.node;

import com.lorbefen.mall.model.cart.HuangouTargetWrap;

public class HuangouTragetItemNode extends ShopCartBaseNode<HuangouTargetWrap> {

  @Override
  public boolean isSelectable() {
    return false;
  }
}
