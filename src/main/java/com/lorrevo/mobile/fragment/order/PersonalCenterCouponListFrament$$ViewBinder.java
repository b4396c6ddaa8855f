/*
 * Connects PersonalCenterCouponListFrament's pull-to-refresh list field to the view with id
 * order_recyclerview, and clears it again on unbind. bind finds the view in source, casts it and
 * stores it in the target, then returns an InnerUnbinder that remembers the target. That
 * unbinder's unbind nulls the field and can succeed only once.
 */
package com.lorrevo.mobile.fragment.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;

public class PersonalCenterCouponListFrament$$ViewBinder<T extends PersonalCenterCouponListFrament> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name goes into the error raised when the layout has no view with this id.
    view = finder.findRequiredView(source, R.id.order_recyclerview, "field 'personalCenterCouponRecyclerView'");
    target.personalCenterCouponRecyclerView = finder.castView(view, R.id.order_recyclerview, "field 'personalCenterCouponRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PersonalCenterCouponListFrament> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so the field is released at most once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.personalCenterCouponRecyclerView = null;
    }
  }
}
