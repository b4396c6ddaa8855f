/*
 * Routes taps on five views of a VideoActivity to its onClick method. bind looks up each view by
 * id as required, stores it in the returned unbinder and sets a debouncing click listener that
 * forwards to target.onClick. unbind later clears those same five listeners through unbindViews
 * and then drops the target. A second unbind call throws IllegalStateException. createUnbinder
 * must run first, because every view found is stored in the unbinder it returns.
 */
package com.lorrevo.mobile.activity.beautylive;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class VideoActivity$$ViewBinder<T extends com.lorrevo.mobile.activity.beautylive.VideoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the source. The description string names
    // the binding in that error.
    view = finder.findRequiredView(source, R.id.handup_btn, "method 'onClick'");
    // The view is kept here so unbindViews can detach the listener later without searching the
    // source again.
    unbinder.handupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hide_show_tv, "method 'onClick'");
    unbinder.hideShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.switch_btn, "method 'onClick'");
    unbinder.switchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.recommended_btn, "method 'onClick'");
    unbinder.recommendedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.big_preview_vg, "method 'onClick'");
    unbinder.bigPreviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.lorrevo.mobile.activity.beautylive.VideoActivity> implements Unbinder {
    private T target;

    View handupView;

    View hideShowView;

    View switchView;

    View recommendedView;

    View bigPreviewView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already cleared, so each unbinder works once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * These are the same five views that bind stored. Clearing the listeners stops clicks from
     * reaching an activity that has been unbound.
     */
    protected void unbindViews(T target) {
      handupView.setOnClickListener(null);
      hideShowView.setOnClickListener(null);
      switchView.setOnClickListener(null);
      recommendedView.setOnClickListener(null);
      bigPreviewView.setOnClickListener(null);
    }
  }
}
