/*
 * Binds the text view and divider line of one return-step row to a ListHolder, and clears them
 * again. bind stores tvContent and viewLine on the holder and returns an InnerUnbinder. Its unbind
 * nulls both fields, then drops the holder reference, so a second call throws.
 */
package com.lorrevo.mobile.activity.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class OrderReturnDetailActivity$ListAdapter$ListHolder$$ViewBinder<T extends OrderReturnDetailActivity.ListAdapter.ListHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.tvContent = finder.castView(finder.findRequiredView(source, R.id.tv_content, "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    // viewLine is kept as a plain View, so it is stored without the castView step that tvContent
    // goes through.
    target.viewLine = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderReturnDetailActivity.ListAdapter.ListHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.tvContent = null;
      target.viewLine = null;
    }
  }
}
