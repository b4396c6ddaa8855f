/*
 * Non-selectable leaf for one item service, ignored by check and mark propagation.
 */
package com.lorbefen.mall.model.cart.node;

import com.brilelia.lib.business.shared.ItemService;

public class ServiceNode extends ShopCartBaseNode<ItemService> {

  @Override
  public boolean isSelectable() {
    return false;
  }
}
