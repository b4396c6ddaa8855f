/*
 * Binds the settlement activity's content, empty, top, bottom and delivery tip views into its
 * fields by resource id, failing when a required view is absent. It returns an unbinder that sets
 * all five fields back to null, and the unbinder holds the target only until unbind runs.
 */
package com.lorrevo.mobile.activity.settlement;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class SettlementActivity$$ViewBinder<T extends SettlementActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.mContentView = finder.findRequiredView(source, R.id.content_view, "field 'mContentView'");
    target.mEmptyView = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    // The two layouts are cast to ViewGroup to match their field types, while the other three
    // views stay plain View.
    view = finder.findRequiredView(source, R.id.top_layout, "field 'mTopView'");
    target.mTopView = finder.castView(view, R.id.top_layout, "field 'mTopView'");
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'mBottomView'");
    target.mBottomView = finder.castView(view, R.id.bottom_layout, "field 'mBottomView'");
    target.mDeliveryTimeTips = finder.findRequiredView(source, R.id.delivery_time_tips, "field 'mDeliveryTimeTips'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.lorrevo.mobile.activity.settlement.SettlementActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one nulls target after clearing the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mContentView = null;
      target.mEmptyView = null;
      target.mTopView = null;
      target.mBottomView = null;
      target.mDeliveryTimeTips = null;
    }
  }
}
