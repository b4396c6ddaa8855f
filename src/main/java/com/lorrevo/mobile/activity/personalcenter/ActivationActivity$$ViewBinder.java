/*
 * Binds ActivationActivity's coupon code input to its layout and routes clicks on the confirm
 * button to onClickMode. It returns an unbinder that later nulls the input field and removes that
 * click listener.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class ActivationActivity$$ViewBinder<T extends ActivationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.activationConpEt = finder.castView(finder.findRequiredView(source, R.id.activation_conp_et, "field 'activationConpEt'"), R.id.activation_conp_et, "field 'activationConpEt'");
    view = finder.findRequiredView(source, R.id.activation_conp_btn, "method 'onClickMode'");
    // The confirm button has no field on the activity, so the unbinder keeps this reference in
    // order to detach its listener later.
    unbinder.confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses may override this to return their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ActivationActivity> implements Unbinder {
    private T target;

    View confirmView;
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
        // Unbinding twice throws, because the first call cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.activationConpEt = null;
      confirmView.setOnClickListener(null);
    }
  }
}
