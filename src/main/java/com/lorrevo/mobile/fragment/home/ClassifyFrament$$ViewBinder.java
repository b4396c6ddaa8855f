/*
 * Binds the classify fragment's views and click handlers and returns an unbinder that undoes the
 * binding. bind looks up five required views in source and stores them straight into the
 * fragment's public fields. It then attaches debounced click listeners to three more views, and
 * each listener forwards to the fragment's onClickMode. The unbinder keeps those three views so it
 * can detach their listeners later. Its unbind may be called only once.
 */
package com.lorrevo.mobile.fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.SlideViewPager;
import com.lorrevo.mobile.widget.SlidingTabLayout;

public class ClassifyFrament$$ViewBinder<T extends ClassifyFrament> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first because it must keep the three click views, which the fragment
    // has no fields for.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails if the id is absent from source, and the quoted text names the member
    // in that error. castView then casts the found view to the field's type.
    target.mViewPager = ((SlideViewPager)finder.castView(finder.findRequiredView(source, R.id.fragment_viewpager, "field 'mViewPager'"), R.id.fragment_viewpager, "field 'mViewPager'"));
    target.mPagerSlidingTabStrip = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'mPagerSlidingTabStrip'"), R.id.tabs, "field 'mPagerSlidingTabStrip'");
    target.classHeaderFl = finder.castView(finder.findRequiredView(source, R.id.class_header_fl, "field 'classHeaderFl'"), R.id.class_header_fl, "field 'classHeaderFl'");
    target.mainHeaderShadow = finder.castView(finder.findRequiredView(source, R.id.main_header_shadow, "field 'mainHeaderShadow'"), R.id.main_header_shadow, "field 'mainHeaderShadow'");
    target.activityTitleCenterTips = finder.castView(finder.findRequiredView(source, R.id.activity_title_center_tips, "field 'activityTitleCenterTips'"), R.id.activity_title_center_tips, "field 'activityTitleCenterTips'");
    // The same description is reused for all three views because they all route to the single
    // handler onClickMode.
    unbinder.titleBarLeftView = finder.findRequiredView(source, R.id.title_bar_left_default, "method 'onClickMode'");
    // DebouncingOnClickListener ignores a click that follows too soon after one it has just
    // handled, so a quick double tap calls onClickMode only once.
    unbinder.titleBarLeftView.setOnClickListener(new TitleBarLeftClickListener(this, target));
    unbinder.titleCenterLayout = finder.findRequiredView(source, R.id.activity_title_center_layout, "method 'onClickMode'");
    unbinder.titleCenterLayout.setOnClickListener(new TitleCenterClickListener(this, target));
    unbinder.sweepView = finder.findRequiredView(source, R.id.activity_sweep_iv, "method 'onClickMode'");
    unbinder.sweepView.setOnClickListener(new SweepClickListener(this, target));
    return unbinder;
  }
  
  /**
   * Subclasses can override this hook to supply their own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * A null target marks the bindings as already cleared.
   */
  protected static class InnerUnbinder<T extends ClassifyFrament> implements Unbinder {
    View titleBarLeftView;
    View titleCenterLayout;
    View sweepView;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws instead of touching views that have already been released.
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      unbind(target);
      // Nulling the target after the work is done makes the next call hit the check above.
      target = null;
    }

    /**
     * Clearing the fields and listeners removes every reference bind created between the fragment
     * and its views, in both directions.
     */
    protected void unbind(T target) {
      target.mViewPager = null;
      target.mPagerSlidingTabStrip = null;
      target.classHeaderFl = null;
      target.mainHeaderShadow = null;
      target.activityTitleCenterTips = null;
      titleBarLeftView.setOnClickListener(null);
      titleCenterLayout.setOnClickListener(null);
      sweepView.setOnClickListener(null);
    }
  }

  /**
   * All three listener classes differ only in the view they are attached to. Each calls
   * onClickMode, which tells the clicks apart by the view id.
   */
  static class TitleBarLeftClickListener extends DebouncingOnClickListener {
    final ClassifyFrament$$ViewBinder binder;

    final ClassifyFrament target;

    TitleBarLeftClickListener(ClassifyFrament$$ViewBinder binder, ClassifyFrament target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onClickMode(view);
    }
  }

  static class TitleCenterClickListener extends DebouncingOnClickListener {
    final ClassifyFrament$$ViewBinder binder;

    final ClassifyFrament target;

    TitleCenterClickListener(ClassifyFrament$$ViewBinder binder, ClassifyFrament target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onClickMode(view);
    }
  }

  static class SweepClickListener extends DebouncingOnClickListener {
    final ClassifyFrament$$ViewBinder binder;

    final ClassifyFrament target;

    SweepClickListener(ClassifyFrament$$ViewBinder binder, ClassifyFrament target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onClickMode(view);
    }
  }
}
