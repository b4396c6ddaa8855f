/*
 * Binds BAListActivity's two views. bind() looks up content_lv and banner_vp in the source, casts
 * them into mContentLv and mBannerVp, and returns an InnerUnbinder that holds the target. Calling
 * unbind() nulls both fields and drops the target, so a second unbind() throws
 * IllegalStateException.
 */
package com.lorrevo.mobile.activity.beautylive;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorrevo.mobile.R;

// Generated code from Butter Knife. Do not modify!
public class BAListActivity$$ViewBinder<T extends com.lorrevo.mobile.activity.beautylive.BAListActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    View view;
    // The quoted field description is what findRequiredView reports when the id is missing from
    // the source.
    view = finder.findRequiredView(source, R.id.content_lv, "field 'mContentLv'");
    target.mContentLv = finder.castView(view, R.id.content_lv, "field 'mContentLv'");
    view = finder.findRequiredView(source, R.id.banner_vp, "field 'mBannerVp'");
    target.mBannerVp = finder.castView(view, R.id.banner_vp, "field 'mBannerVp'");
    return innerUnbinder;
  }

  /**
   * Protected so a subclass binder can supply its own InnerUnbinder, for example one whose
   * releaseViews also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.lorrevo.mobile.activity.beautylive.BAListActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mContentLv = null;
      target.mBannerVp = null;
    }
  }
}
