/*
 * Binds the order list fragment's pull-to-refresh list view from the given source and returns an
 * unbinder that clears it again. bind looks up R.id.order_recyclerview as a required view, casts
 * it into target.orderRecyclerView, and returns an InnerUnbinder that holds the target. unbind
 * nulls that field and then the held target, so a second unbind throws IllegalStateException.
 */
package com.lorrevo.mobile.fragment.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;

public class OrderListFrament$$ViewBinder<T extends OrderListFrament> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.order_recyclerview, "field 'orderRecyclerView'");
    target.orderRecyclerView = finder.castView(view, R.id.order_recyclerview, "field 'orderRecyclerView'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply its own unbinder, for instance one whose clearViews
   * clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends OrderListFrament> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.orderRecyclerView = null;
    }
  }
}
