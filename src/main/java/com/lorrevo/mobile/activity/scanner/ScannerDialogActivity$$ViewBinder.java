/*
 * Connects two clickable views of a ScannerDialogActivity to that activity's onClick method, and
 * can later disconnect them. bind looks up each required view by id in the source and stores it in
 * an InnerUnbinder. It then attaches a debouncing listener that forwards the click to the target.
 * The returned unbinder detaches both listeners, and it can do so only once.
 */
package com.lorrevo.mobile.activity.scanner;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class ScannerDialogActivity$$ViewBinder<T extends ScannerDialogActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each found view can be recorded on it at once.
    // It is built through the overridable createUnbinder hook.
    ScannerDialogActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming this description if the layout has no view with
    // this id. Binding therefore stops at the first missing button.
    view = finder.findRequiredView(source, R.id.method_one, "method 'onClick'");
    // The view is kept so that unbind can remove its listener without looking it up again.
    unbinder.methodOneView = view;
    view.setOnClickListener(new MethodOneClickListener(this, target));
    view = finder.findRequiredView(source, R.id.method_two, "method 'onClick'");
    unbinder.methodTwoView = view;
    view.setOnClickListener(new MethodTwoClickListener(this, target));
    return unbinder;
  }

  protected ScannerDialogActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ScannerDialogActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ScannerDialogActivity> implements Unbinder {
    private T target;

    View methodOneView;

    View methodTwoView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target marks the bindings as released, so a second unbind call throws instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearListeners(target);
      target = null;
    }

    protected void clearListeners(T target) {
      methodOneView.setOnClickListener(null);
      methodTwoView.setOnClickListener(null);
    }
  }

  /**
   * DebouncingOnClickListener drops a click that arrives before the previous one has been
   * processed. Both listeners call the same target.onClick, which tells the buttons apart by view
   * id.
   */
  static class MethodOneClickListener extends DebouncingOnClickListener {
    MethodOneClickListener(ScannerDialogActivity$$ViewBinder binder, ScannerDialogActivity activity) {
      this.binder = binder;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      this.activity.onClick(view);
    }

    final ScannerDialogActivity$$ViewBinder binder;

    final ScannerDialogActivity activity;
  }

  static class MethodTwoClickListener extends DebouncingOnClickListener {
    MethodTwoClickListener(ScannerDialogActivity$$ViewBinder binder, ScannerDialogActivity activity) {
      this.binder = binder;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      this.activity.onClick(view);
    }

    final ScannerDialogActivity$$ViewBinder binder;

    final ScannerDialogActivity activity;
  }
}
