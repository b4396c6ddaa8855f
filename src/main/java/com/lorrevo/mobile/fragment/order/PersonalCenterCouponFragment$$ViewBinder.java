/*
 * Binds PersonalCenterCouponFragment's pager, tab strip, code input and activation button by id.
 * It routes button clicks through a debouncing listener to onClickMode. The unbinder keeps the
 * button view so unbind can detach that listener from the view before nulling the fields, and
 * unbind may run only once.
 */
package com.lorrevo.mobile.fragment.order;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.InputEditText;
import com.lorrevo.mobile.widget.SlideViewPager;
import com.lorrevo.mobile.widget.SlidingTabLayout;

public class PersonalCenterCouponFragment$$ViewBinder<T extends PersonalCenterCouponFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fragment_viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.fragment_viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.tabs, "field 'mPagerSlidingTabStrip'");
    target.mPagerSlidingTabStrip = finder.castView(view, R.id.tabs, "field 'mPagerSlidingTabStrip'");
    view = finder.findRequiredView(source, R.id.activation_conp_et, "field 'activationConpEt'");
    target.activationConpEt = finder.castView(view, R.id.activation_conp_et, "field 'activationConpEt'");
    // One lookup serves both the field assignment and the click binding, so both share this view.
    view = finder.findRequiredView(source, R.id.activation_conp_btn, "field 'activationConpBtn' and method 'onClickMode'");
    target.activationConpBtn = finder.castView(view, R.id.activation_conp_btn, "field 'activationConpBtn'");
    // Stored here because the fragment's own field is nulled on unbind, yet the listener must
    // still be removed from the view.
    unbinder.buttonView = view;
    // Butter Knife's debouncing listener filters rapid repeated clicks, so a double tap sends one
    // exchange request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickMode(clicked);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PersonalCenterCouponFragment> implements Unbinder {
    private T target;

    /**
     * Only set by bind. unbindViews depends on it being set.
     */
    View buttonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mViewPager = null;
      target.mPagerSlidingTabStrip = null;
      target.activationConpEt = null;
      // Detached before the field is nulled so the view no longer holds a reference back to the
      // fragment.
      buttonView.setOnClickListener(null);
      target.activationConpBtn = null;
    }
  }
}
