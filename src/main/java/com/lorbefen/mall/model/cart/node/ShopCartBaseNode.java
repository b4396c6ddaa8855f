/*
 * Base node of the cart tree that keeps two independent flags, checked and marked, consistent
 * across the tree. A setter pushes the new value down to every selectable header, child and footer
 * without their reporting back, then reports once to its parent. A parent clears its own flag when
 * a child is cleared, and rescans all its selectable nodes when a child becomes set. Adding or
 * removing a selectable child reruns the same logic. Non-selectable nodes ignore setters and are
 * skipped by every scan; expanded is a separate stored flag with no propagation.
 */
package com.lorbefen.mall.model.cart.node;

import android.support.annotation.CallSuper;

import com.brilelia.uikit.data.model.DataNode;

public abstract class ShopCartBaseNode<T> extends DataNode<T> {
  /**
   * True when set directly or when every selectable header, child and footer is checked.
   */
  private boolean checked = false;
  private boolean marked = false;
  private boolean expanded = false;

  /**
   * Non-selectable nodes never change their flags; onChildChecked throws if a non-selectable node
   * takes part in propagation.
   */
  public abstract boolean isSelectable();

  @CallSuper
  protected void onChildChecked(ShopCartBaseNode child, boolean checked) {

    // onChildAdded reports only selectable children, so this fires only if that rule is broken
    // elsewhere.
    if (!child.isSelectable()) {
      throw new RuntimeException("child does not have selectable state, should ignore state change !!");
    }

    if (!isSelectable()) {
      throw new RuntimeException("child has selectable state, so parent should has too !!");
    }

    // A checked parent receiving an unchecked child clears itself and reports upward, so one
    // unchecked leaf clears every ancestor. An unchecked parent receiving a checked child rescans,
    // because other children may still be unchecked. Any other combination changes nothing.
    if (this.checked) {
      if (!checked) {
        this.checked = false;
        //向上汇报状态
        ShopCartBaseNode parent = (ShopCartBaseNode) getParent();
        if (parent != null) {
          parent.onChildChecked(this, this.checked);
        }
      }
    } else if (checked) {
      // Example: a block has items A and B, both unchecked; checking A triggers a scan that finds
      // B unchecked, so the block stays false, and checking B then finds all checked and sets it.
      updateCheckedState();
    }

  }

  @CallSuper
  protected void onChildMarked(ShopCartBaseNode child, boolean marked) {

    // Unlike onChildChecked, the child's selectability is not tested here.
    if (!isSelectable()) {
      throw new RuntimeException("child has selectable state, so parent should has too !!");
    }

    if (this.marked) {
      if (!marked) {
        this.marked = false;
        //向上汇报状态
        ShopCartBaseNode parent = (ShopCartBaseNode) getParent();
        if (parent != null) {
          parent.onChildMarked(this, this.marked);
        }
      }
    } else if (marked) {
      updateMarkedState();
    }
  }


  @Override
  @CallSuper
  protected void onChildAdded(DataNode child, @ChildPosition int position) {
    super.onChildAdded(child, position);

    ShopCartBaseNode node = (ShopCartBaseNode) child;
    // A new unchecked child clears a checked parent, and a new checked child triggers a rescan.
    if (node.isSelectable()) {
      onChildChecked(node, node.isChecked());
      onChildMarked(node, node.isMarked());
    }
  }

  @Override
  @CallSuper
  protected void onChildRemoved(DataNode child, @ChildPosition int index) {
    super.onChildRemoved(child, index);
    boolean selectable = ((ShopCartBaseNode) child).isSelectable();
    if (selectable) {
      // Removing the only unchecked child makes the parent checked. Removing the last selectable
      // child also passes the scan, so the parent becomes checked.
      updateCheckedState();
      updateMarkedState();
    }
  }


  /**
   * Only ever sets checked to true; clearing happens in onChildChecked and applyChecked. Headers,
   * children and footers are scanned in that order, stopping at the first selectable unchecked
   * node, and a success is reported upward.
   */
  private void updateCheckedState() {
    //检查header状态
    boolean isCheck = true;
    for (int idx = 0; idx < getHeaderCount(); ++idx) {
      ShopCartBaseNode<?> child = (ShopCartBaseNode) getHeader(idx);
      if (child.isSelectable() && !child.isChecked()) {
        isCheck = false;
        break;
      }
    }

    //检查子节点状态
    if (isCheck) {
      for (int idx = 0; idx < getChildCount(); ++idx) {
        ShopCartBaseNode<?> child = (ShopCartBaseNode) getChild(idx);
        if (child.isSelectable() && !child.isChecked()) {
          isCheck = false;
          break;
        }
      }
    }

    //检查footer状态
    if (isCheck) {
      for (int idx = 0; idx < getFooterCount(); ++idx) {
        ShopCartBaseNode<?> child = (ShopCartBaseNode) getFooter(idx);
        if (child.isSelectable() && !child.isChecked()) {
          isCheck = false;
          break;
        }
      }
    }

    if (isCheck) {
      checked = true;
      ShopCartBaseNode parent = (ShopCartBaseNode) getParent();
      if (parent != null) {
        parent.onChildChecked(this, true);
      }
    }
  }



  /**
   * Same scan as updateCheckedState, applied to the marked flag.
   */
  private void updateMarkedState() {
    //检查header状态
    boolean isMarked = true;
    for (int idx = 0; idx < getHeaderCount(); ++idx) {
      ShopCartBaseNode<?> child = (ShopCartBaseNode) getHeader(idx);
      if (child.isSelectable() && !child.isMarked()) {
        isMarked = false;
        break;
      }
    }

    //检查子节点状态
    if (isMarked) {
      for (int idx = 0; idx < getChildCount(); ++idx) {
        ShopCartBaseNode<?> child = (ShopCartBaseNode) getChild(idx);
        if (child.isSelectable() && !child.isMarked()) {
          isMarked = false;
          break;
        }
      }
    }

    //检查footer状态
    if (isMarked) {
      for (int idx = 0; idx < getFooterCount(); ++idx) {
        ShopCartBaseNode<?> child = (ShopCartBaseNode) getFooter(idx);
        if (child.isSelectable() && !child.isMarked()) {
          isMarked = false;
          break;
        }
      }
    }

    if (isMarked) {
      marked = true;
      ShopCartBaseNode parent = (ShopCartBaseNode) getParent();
      if (parent != null) {
        parent.onChildMarked(this, true);
      }
    }
  }

  /**
   * Cascades only when the value changes, then notifies the parent.
   */
  public void setChecked(boolean checked) {
    applyChecked(checked,false,true);
  }
  /**
   * 清除选中和标记状态
   */
  public void clearSelection() {
    // force matters here: an unchecked parent may still have checked children, and without force
    // the unchanged-value check would return early and leave them checked.
    applyChecked(false, true, true);
    applyMarked(false, true, true);
  }


  // force：状态未变也向下传递；trigger：是否通知父节点
  private void applyChecked(boolean checked, boolean force, boolean trigger) {
    if (!isSelectable()) {
      return;
    }

    // Returns early when the value is unchanged, unless force is set.
    if (!(force || this.checked != checked)) {
      return;
    }

    this.checked = checked;

    for (int i = 0; i < getHeaderCount(); ++i) {
      ShopCartBaseNode child = (ShopCartBaseNode) getHeader(i);
      if (child.isSelectable()) {
        // Descendants get trigger false so they do not report back into this node mid-cascade;
        // this node reports once at the end.
        child.applyChecked(checked, force, false);
      }
    }
    for (int i = 0; i < getChildCount(); ++i) {
      ShopCartBaseNode child = (ShopCartBaseNode) getChild(i);
      if (child.isSelectable()) {
        child.applyChecked(checked, force, false);
      }
    }
    for (int i = 0; i < getFooterCount(); ++i) {
      ShopCartBaseNode child = (ShopCartBaseNode) getFooter(i);
      if (child.isSelectable()) {
        child.applyChecked(checked, force, false);
      }
    }

    ShopCartBaseNode parent = (ShopCartBaseNode) getParent();
    if (trigger && parent != null) {
      // The parent either rescans, if this node is now checked, or clears itself, if it was
      // checked.
      parent.onChildChecked(this, ShopCartBaseNode.this.checked);
    }

  }


  /**
   * Same flow as setChecked, for the marked flag.
   */
  public void setMarked(boolean marked) {
    applyMarked(marked, false, true);
  }

  private void applyMarked(boolean marked, boolean force, boolean trigger) {

    if (!isSelectable()) {
      return;
    }

    if (!(force || this.marked != marked)) {
      return;
    }

    this.marked = marked;

    for (int i = 0; i < getHeaderCount(); ++i) {
      ShopCartBaseNode child = (ShopCartBaseNode) getHeader(i);
      if (child.isSelectable()) {
        child.applyMarked(marked, force, false);
      }
    }
    for (int i = 0; i < getChildCount(); ++i) {
      ShopCartBaseNode child = (ShopCartBaseNode) getChild(i);
      if (child.isSelectable()) {
        child.applyMarked(marked, force, false);
      }
    }
    for (int i = 0; i < getFooterCount(); ++i) {
      ShopCartBaseNode child = (ShopCartBaseNode) getFooter(i);
      if (child.isSelectable()) {
        child.applyMarked(marked, force, false);
      }
    }

    ShopCartBaseNode parent = (ShopCartBaseNode) getParent();
    if (trigger && parent != null) {
      parent.onChildMarked(this, this.marked);
    }
  }



  public boolean isExpanded() {
    return expanded;
  }

  /**
   * Stored only; not propagated to other nodes.
   */
  public void setExpanded(boolean expanded) {
    this.expanded = expanded;
  }

  public boolean isChecked() {
    return checked;
  }

  public boolean isMarked(){
    return marked;
  }

  /**
   * True only for a direct sale-set, huangou or manjian block parent; items directly under a shop
   * return false.
   */
  public boolean isInPromotionBlock(){
    DataNode node = getParent();
    return node != null &&
           (node instanceof SaleSetBlockNode
           || node instanceof HuangouBlockNode
           || node instanceof ManjianBlockNode);
  }
}
