/*
 * Binds the two views a TMSActivity needs from a ButterKnife Finder source into its fields: the
 * pull-to-refresh list and the back-to-top button. The returned unbinder nulls both fields again.
 */
package com.lorrevo.mobile.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;

public class TMSActivity$$ViewBinder<T extends TMSActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with this description in its message when the id is missing from the
    // source, so a layout without content_rv cannot bind silently.
    view = finder.findRequiredView(source, R.id.content_rv, "field 'mContentRv'");
    target.mContentRv = finder.castView(view, R.id.content_rv, "field 'mContentRv'");
    view = finder.findRequiredView(source, R.id.up_btn, "field 'mTopBtn'");
    // The field is a plain View, so no cast is needed.
    target.mTopBtn = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TMSActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mContentRv = null;
      target.mTopBtn = null;
    }
  }
}
