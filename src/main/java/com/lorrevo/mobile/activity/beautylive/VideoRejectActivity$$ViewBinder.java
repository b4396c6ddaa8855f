/*
 * Wires click handling for the activity's three buttons. bind looks up the cancel, left and right
 * check views in the source and gives each a listener that forwards the clicked view to the
 * target's onClick. It stores each view in an unbinder. Calling unbind on that unbinder detaches
 * the three listeners and drops the target, so unbind must follow bind and may run only once.
 */
package com.lorrevo.mobile.activity.beautylive;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class VideoRejectActivity$$ViewBinder<T extends com.lorrevo.mobile.activity.beautylive.VideoRejectActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent, so all three views must exist in the layout
    // being bound.
    view = finder.findRequiredView(source, R.id.video_cancel_btn, "method 'onClick'");
    unbinder.cancelBtnView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.left_check_btn, "method 'onClick'");
    unbinder.leftBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.right_check_btn, "method 'onClick'");
    unbinder.rightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.lorrevo.mobile.activity.beautylive.VideoRejectActivity> implements Unbinder {
    private T target;

    /**
     * The views are kept here so clearClickListeners can reach them later without the source.
     */
    View cancelBtnView;

    View leftBtnView;

    View rightBtnView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after clearing, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearClickListeners(target);
      target = null;
    }

    protected void clearClickListeners(T target) {
      cancelBtnView.setOnClickListener(null);
      leftBtnView.setOnClickListener(null);
      rightBtnView.setOnClickListener(null);
    }
  }
}
