/*
 * Binds and clears the group-purchase list fragment's single annotated view field. bind looks up
 * the required view with the order recycler id, casts it into groupPurchaseRecyclerView and
 * returns an unbinder that holds the target. unbind nulls that field and then drops the target.
 */
package com.lorrevo.mobile.fragment.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class GroupPurchaseListFrament$$ViewBinder<T extends GroupPurchaseListFrament> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.groupPurchaseRecyclerView = finder.castView(finder.findRequiredView(source, R.id.order_recyclerview, "field 'groupPurchaseRecyclerView'"), R.id.order_recyclerview, "field 'groupPurchaseRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GroupPurchaseListFrament> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds the target already null and throws instead of clearing the
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.groupPurchaseRecyclerView = null;
    }
  }
}
