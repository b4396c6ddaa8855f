/*
 * Looks up each view that CartTradeActivity needs in the given source through the Finder and
 * stores it in the matching activity field, then returns an unbinder that clears those same
 * fields. bind must run before any of these fields is used, and the unbinder may be used only
 * once.
 */
package com.lorrevo.mobile.activity.cart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class CartTradeActivity$$ViewBinder<T extends CartTradeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup and holds its own reference to the target; that
    // reference is what unbind later clears.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.parent_layout = finder.findRequiredView(source, R.id.parent_layout, "field 'parent_layout'");
    target.content_layout = finder.findRequiredView(source, R.id.content_layout, "field 'content_layout'");
    // castView converts the found View into the RecyclerView type that the field declares; the
    // quoted field name is the description passed along for error reporting.
    target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'"), R.id.recyclerview, "field 'mRecyclerView'");
    target.mCloseBtn = finder.findRequiredView(source, R.id.close_btn, "field 'mCloseBtn'");
    target.mEmptyView = finder.findRequiredView(source, R.id.empty_view, "field 'mEmptyView'");
    target.mOkBtn = finder.findRequiredView(source, R.id.ok_btn, "field 'mOkBtn'");
    target.mTitleLeftTv = finder.castView(finder.findRequiredView(source, R.id.title_left_tv, "field 'mTitleLeftTv'"), R.id.title_left_tv, "field 'mTitleLeftTv'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CartTradeActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Nulls exactly the seven fields that bind assigns; a binding added to bind needs a matching
     * line here.
     */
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
