/*
 * Connects SettlementAddressManagerActivity to its layout through ButterKnife. bind looks up four
 * views by id in the given source and stores them in the activity's fields. The returned unbinder
 * later sets those same fields back to null. bind must run before the activity touches the fields,
 * and unbind may run only once.
 */
package com.lorrevo.mobile.activity.settlement;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class SettlementAddressManagerActivity$$ViewBinder<T extends SettlementAddressManagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is missing, and castView narrows the result to the
    // RecyclerView field type.
    target.mRecyclerview = finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerview'"), R.id.recyclerview, "field 'mRecyclerview'");
    target.mEmptyView = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mContentView = finder.findRequiredView(source, R.id.content_layout, "field 'mContentView'");
    target.address_add_tv = finder.findRequiredView(source, R.id.address_add_tv, "field 'address_add_tv'");
    return unbinder;
  }

  /** Creates the unbinder for the target. Override to implement custom uninding strategies. */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SettlementAddressManagerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      this.target = null;
    }

    /** Override to implement custom unbindes strategies. */
    protected void unbindFields(T target) {
      target.mRecyclerview = null;
      target.mEmptyView = null;
      target.mContentView = null;
      target.address_add_tv = null;
    }
  }
}
