/*
 * Connects SettlementUnusableCouponFrament's list field and empty-view field to the views with ids
 * recyclerview and empty_view. bind finds both views in source and casts only the list to
 * PullToRefreshRecyclerView. It returns an InnerUnbinder that holds the target; unbind clears both
 * fields once and throws IllegalStateException on a second call.
 */
package com.lorrevo.mobile.fragment.settlement;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;

public class SettlementUnusableCouponFrament$$ViewBinder<T extends SettlementUnusableCouponFrament> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mPullToRefreshRecyclerView'");
    target.mPullToRefreshRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mPullToRefreshRecyclerView'");
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // The empty view is stored as a plain View, so no cast is needed.
    target.mEmptyView = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SettlementUnusableCouponFrament> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so the fields are cleared at most
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mPullToRefreshRecyclerView = null;
      target.mEmptyView = null;
    }
  }
}
