/*
 * Selectable node for one cart item; unchecking it inside a huangou block also clears that block's
 * target.
 */
package com.lorbefen.mall.model.cart.node;

import com.lorbefen.mall.model.cart.CartItemWrap;

public class NormalCartItemNode extends ShopCartBaseNode<CartItemWrap> {

  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  public void setChecked(boolean checked) {
    // The check state is propagated first, then the target is dropped.
    super.setChecked(checked);
    ShopCartBaseNode parent = (ShopCartBaseNode) getParent();
    if(parent != null && parent instanceof HuangouBlockNode){

      if(!checked) {
        ((HuangouBlockNode) parent).clearTarget();
      }
    }
  }
}
