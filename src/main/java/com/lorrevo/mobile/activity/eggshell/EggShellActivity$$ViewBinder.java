/*
 * Attaches one debounced click listener each to the network_tv and export_log_tv views. Both
 * listeners call EggShellActivity.onClick with the clicked view, and that method branches on the
 * view's id. The unbinder keeps both views so that unbind can remove the listeners. It sets none
 * of the activity's fields, and a second unbind call throws because the target is cleared after
 * the first.
 */
package com.lorrevo.mobile.activity.eggshell;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

/**
 * Binds the click listeners.
 *
 * 彩蛋页面
 *
 */
public class EggShellActivity$$ViewBinder<T extends EggShellActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    unbinder.networkView = view = finder.findRequiredView(source, R.id.network_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    unbinder.exportLogView = view = finder.findRequiredView(source, R.id.export_log_tv, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EggShellActivity> implements Unbinder {
    private T target;

    /**
     * Held here because the activity has no fields for these views, and unbindViews needs them to
     * clear the listeners.
     */
    View networkView;
    View exportLogView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      networkView.setOnClickListener(null);
      exportLogView.setOnClickListener(null);
    }
  }
}
