/*
 * Binds and clears the tab fragment's two annotated view fields. bind casts the required views
 * with the view-pager and tabs ids into mViewPager and mPagerSlidingTabStrip and returns an
 * unbinder that holds the target. unbind nulls both fields once and then drops the target.
 */
package com.lorrevo.mobile.fragment.order;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class GroupPurchaseTabFragment$$ViewBinder<T extends GroupPurchaseTabFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.fragment_viewpager, "field 'mViewPager'"), R.id.fragment_viewpager, "field 'mViewPager'");
    target.mPagerSlidingTabStrip = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'mPagerSlidingTabStrip'"), R.id.tabs, "field 'mPagerSlidingTabStrip'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends GroupPurchaseTabFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind a second time throws, because the target reference is cleared after the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mViewPager = null;
      target.mPagerSlidingTabStrip = null;
    }
  }
}
