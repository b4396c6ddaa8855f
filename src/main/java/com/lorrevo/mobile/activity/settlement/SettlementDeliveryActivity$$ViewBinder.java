/*
 * Binds SettlementDeliveryActivity's list and its two buttons by required id lookup, casting only
 * the RecyclerView. It returns an unbinder that clears the same three fields once.
 */
package com.lorrevo.mobile.activity.settlement;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class SettlementDeliveryActivity$$ViewBinder<T extends com.lorrevo.mobile.activity.settlement.SettlementDeliveryActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A missing id in the layout makes the lookup fail during bind rather than leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'");
    target.recyclerview = finder.castView(view, R.id.recyclerview, "field 'recyclerview'");
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'mOkBtn'");
    target.mOkBtn = view;
    view = finder.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn'");
    target.mCloseBtn = view;
    return unbinder;
  }

  /**
   * An overridable factory, so a subclass of this binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.lorrevo.mobile.activity.settlement.SettlementDeliveryActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, since the first call drops the target after clearing its
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.recyclerview = null;
      target.mOkBtn = null;
      target.mCloseBtn = null;
    }
  }
}
