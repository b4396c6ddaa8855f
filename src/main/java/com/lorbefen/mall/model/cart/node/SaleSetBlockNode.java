/*
 * Selectable node for a sale-set block holding item nodes and one footer.
 */
package com.lorbefen.mall.model.cart.node;

import com.lorbefen.mall.model.cart.SaleSetBlock;

public class SaleSetBlockNode extends ShopCartBaseNode<SaleSetBlock> {

  @Override
  public boolean isSelectable() {
    return true;
  }
}
