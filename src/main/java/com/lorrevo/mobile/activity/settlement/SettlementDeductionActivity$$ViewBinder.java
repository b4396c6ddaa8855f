/*
 * Binds the five views that SettlementDeductionActivity's fields refer to and clears them again.
 * Each view is looked up by id in the source and cast when the field's type is narrower than View.
 * bind must run first. The unbinder it returns holds the activity until unbind is called once,
 * which nulls the same five fields.
 */
package com.lorrevo.mobile.activity.settlement;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class SettlementDeductionActivity$$ViewBinder<T extends com.lorrevo.mobile.activity.settlement.SettlementDeductionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a layout missing any of these ids fails the bind instead of
    // leaving a field null.
    view = finder.findRequiredView(source, R.id.member_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.member_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn'");
    target.mCloseBtn = view;
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'mOkBtn'");
    target.mOkBtn = view;
    view = finder.findRequiredView(source, R.id.member_card_rule, "field 'member_card_rule'");
    target.member_card_rule = finder.castView(view, R.id.member_card_rule, "field 'member_card_rule'");
    view = finder.findRequiredView(source, R.id.no_member_layout, "field 'no_member_layout'");
    target.no_member_layout = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.lorrevo.mobile.activity.settlement.SettlementDeductionActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first call drops the target reference after
      // clearing its views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.mRecyclerView = null;
      target.mCloseBtn = null;
      target.mOkBtn = null;
      target.member_card_rule = null;
      target.no_member_layout = null;
    }
  }
}
