/*
 * Binds the refund-progress list fragment's pull-to-refresh list from the inflated layout and
 * returns an unbinder that clears it again. bind looks up order_recyclerview as a required view,
 * casts it into the fragment field and hands back an InnerUnbinder that holds the fragment until
 * unbind.
 */
package com.lorrevo.mobile.fragment.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class OrderReturnGoodsProgressListFrament$$ViewBinder<T extends OrderReturnGoodsProgressListFrament> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.order_recyclerview, "field 'orderReturnGoodsRecyclerView'");
    target.orderReturnGoodsRecyclerView = finder.castView(view, R.id.order_recyclerview, "field 'orderReturnGoodsRecyclerView'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderReturnGoodsProgressListFrament> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Works once per bind: the target is nulled after clearing, so a second call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    protected void unbindFields(T target) {
      target.orderReturnGoodsRecyclerView = null;
    }
  }
}
