/*
 * Selectable node for a huangou block whose first footer slot may hold a target node. setTarget
 * swaps a new target into that slot, getTarget reads it and clearTarget drops it. clearTarget also
 * runs after every child removal, and when an item child is unchecked through NormalCartItemNode.
 * targetAmount is a plain stored value with no link to the target node.
 */
package com.lorbefen.mall.model.cart.node;

import com.brilelia.uikit.data.model.DataNode;
import com.lorbefen.mall.model.cart.HuangouBlock;
import com.lorbefen.mall.model.cart.HuangouTargetWrap;

public class HuangouBlockNode extends ShopCartBaseNode<HuangouBlock> {

  private long targetAmount = 0;


  @Override
  public boolean isSelectable() {
    return true;
  }

  @Override
  protected void onChildRemoved(DataNode child, @ChildPosition int index) {
    super.onChildRemoved(child, index);
    // Any removed child also drops the current target.
    clearTarget();
  }



  /**
   * 用新的换购目标替换第一个 footer 位置上的旧目标
   */
  public void setTarget(HuangouTargetWrap targetWrap) {
    ShopCartBaseNode node = (ShopCartBaseNode) getFooter(0);

    // TreeBuilder puts the HuangouFooterNode at footer 0, so the instanceof check removes only an
    // earlier target and keeps that footer.
    if(node != null && node instanceof HuangouTragetItemNode){
      node.removeFromParent();
    }

    HuangouTragetItemNode target = TreeBuilder.buildHuangouTarget(targetWrap);
    // Inserting at index 0 places the target ahead of the block's footer.
    addFooter(0,target);
  }
  /**
   * 返回当前的换购目标节点，没有则返回 null
   */
  public HuangouTragetItemNode getTarget() {
    ShopCartBaseNode node = (ShopCartBaseNode) getFooter(0);

    if(node != null && node instanceof HuangouTragetItemNode){
      return (HuangouTragetItemNode)node;
    }

    return null;
  }

  /**
   * 移除当前的换购目标节点
   */
  public void clearTarget() {
    ShopCartBaseNode node = (ShopCartBaseNode) getFooter(0);
    if(node != null && node instanceof HuangouTragetItemNode){
      node.removeFromParent();
    }
  }

  public long getTargetAmount() {
    return targetAmount;
  }

  public void setTargetAmount(long targetAmount) {
    this.targetAmount = targetAmount;
  }
}
