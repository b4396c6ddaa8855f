/*
 * Binds the four views of the comment list screen into the activity's fields and clears them again
 * on unbind. bind creates the unbinder first, then assigns each field, and returns that unbinder
 * to the caller.
 */
package com.lorrevo.mobile.activity.globalbuy;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;

/**
 * Binds views by id. findRequiredView fails if the layout lacks content_rv, up_btn, content_et or
 * publish_tv.
 */
public class GlobalBuyCommentListActivity$$ViewBinder<T extends GlobalBuyCommentListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created through an overridable hook, so a subclass binder can supply its own
    // InnerUnbinder without changing bind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // castView checks the found view against the field's declared type, so a layout whose
    // content_rv has another class fails here, not later in the activity.
    target.mContentRv = finder.castView(finder.findRequiredView(source, R.id.content_rv, "field 'mContentRv'"), R.id.content_rv, "field 'mContentRv'");
    target.mUpView = finder.findRequiredView(source, R.id.up_btn, "field 'mUpView'");
    target.contentEt = finder.castView(finder.findRequiredView(source, R.id.content_et, "field 'contentEt'"), R.id.content_et, "field 'contentEt'");
    target.mPublishView = finder.findRequiredView(source, R.id.publish_tv, "field 'mPublishView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends GlobalBuyCommentListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbind may run only once. A second call throws because target was already set to null.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Clears exactly the four fields bind assigned, leaving the activity with no references to the
     * inflated views.
     */
    protected void clearFields(T target) {
      target.mContentRv = null;
      target.mUpView = null;
      target.contentEt = null;
      target.mPublishView = null;
    }
  }
}
