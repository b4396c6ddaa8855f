/*
 * Binds the two views that BAHistoryTabFragment needs, and clears them again on request. bind
 * looks up each required view by id in the source, casts it and stores it in the target's public
 * field. It then returns an unbinder that holds the target. Calling unbind nulls both fields and
 * drops the target, so a second unbind throws.
 */
package com.lorrevo.mobile.fragment.beautylive;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.SlideViewPager;
import com.lorrevo.mobile.widget.SlidingTabLayout;

public class BAHistoryTabFragment$$ViewBinder<T extends BAHistoryTabFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // The description string names the field, so a missing view can be reported by field name when
    // the required lookup fails.
    view = finder.findRequiredView(source, R.id.fragment_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.fragment_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = finder.castView(view, R.id.tabs, "field 'mPagerSlidingTabStrip'");
    return unbinder;
  }

  /**
   * This is kept protected and overridable so that a subclass binder can return an unbinder that
   * also releases its own extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BAHistoryTabFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means that unbind has already run once for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    protected void releaseViews(T target) {
      target.mViewPager = null;
      target.mPagerSlidingTabStrip = null;
    }
  }
}
