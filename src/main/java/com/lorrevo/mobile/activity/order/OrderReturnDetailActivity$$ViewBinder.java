/*
 * Binds the two views that OrderReturnDetailActivity uses and clears them again. bind looks up
 * tv_order and rv_ in the source, casts each one to its field's type and stores it on the target.
 * It then returns an InnerUnbinder that holds the target, and a single unbind call sets both
 * fields back to null.
 */
package com.lorrevo.mobile.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class OrderReturnDetailActivity$$ViewBinder<T extends OrderReturnDetailActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView reports the quoted field name if the id is missing, so a layout without
    // either view stops here before any field is set.
    target.tvOrder = finder.castView(finder.findRequiredView(source, R.id.tv_order, "field 'tvOrder'"), R.id.tv_order, "field 'tvOrder'");
    target.rv = finder.castView(finder.findRequiredView(source, R.id.rv_, "field 'rv'"), R.id.rv_, "field 'rv'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderReturnDetailActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws, so each binding can be cleared only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tvOrder = null;
      target.rv = null;
    }
  }
}
