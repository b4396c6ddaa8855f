/*
 * Binds the two views of an OrderTabFragment. bind looks up the view pager and the tab strip in
 * the source by id, casts each into the fragment's public fields, and returns an unbinder that
 * holds the fragment. Calling unbind nulls those fields, and a second call throws because the held
 * target is cleared after the first.
 */
package com.lorrevo.mobile.fragment.order;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.SlideViewPager;
import com.lorrevo.mobile.widget.SlidingTabLayout;

public class OrderTabFragment$$ViewBinder<T extends OrderTabFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Butter Knife's findRequiredView throws if the id is absent from the source, and the quoted
    // field name appears in that error.
    view = finder.findRequiredView(source, R.id.fragment_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.fragment_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = finder.castView(view, R.id.tabs, "field 'mPagerSlidingTabStrip'");
    return unbinder;
  }

  /**
   * Kept as a separate overridable step so a subclass can return an unbinder that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends OrderTabFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target below makes this the guard against unbinding twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mViewPager = null;
      target.mPagerSlidingTabStrip = null;
    }
  }
}
