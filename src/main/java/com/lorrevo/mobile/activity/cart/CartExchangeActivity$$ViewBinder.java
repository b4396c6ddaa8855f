/*
 * Fills the seven view fields of a CartExchangeActivity from its layout and returns an Unbinder
 * that nulls them again. bind asks the Finder for each id in turn and writes each result straight
 * into the target's package-visible fields. The returned InnerUnbinder keeps the target until
 * unbind runs, and unbind may run only once.
 */
package com.lorrevo.mobile.activity.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class CartExchangeActivity$$ViewBinder<T extends CartExchangeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.parent_layout, "field 'parent_layout'");
    target.parent_layout = view;
    view = finder.findRequiredView(source, R.id.content_layout, "field 'content_layout'");
    target.content_layout = view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    // castView converts the found View to the field's declared RecyclerView type, while the plain
    // View fields take the lookup result unchanged.
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn'");
    target.mCloseBtn = view;
    view = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mEmptyView = view;
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'mOkBtn'");
    target.mOkBtn = view;
    view = finder.findRequiredView(source, R.id.title_left_tv, "field 'mTitleLeftTv'");
    target.mTitleLeftTv = finder.castView(view, R.id.title_left_tv, "field 'mTitleLeftTv'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own InnerUnbinder, whose releaseViews it may
   * extend.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CartExchangeActivity> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so no caller can clear the fields
      // twice unnoticed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.parent_layout = null;
      target.content_layout = null;
      target.mRecyclerView = null;
      target.mCloseBtn = null;
      target.mEmptyView = null;
      target.mOkBtn = null;
      target.mTitleLeftTv = null;
    }
  }
}
