/*
 * Binds AlreadyBindingPhoneActivity's phone number text view to its layout and routes clicks on
 * the submit button to onClickMode. It returns an unbinder that later nulls that field and removes
 * the click listener.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class AlreadyBindingPhoneActivity$$ViewBinder<T extends AlreadyBindingPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.alreadyBindingPhoneNumber = finder.castView(finder.findRequiredView(source, R.id.already_binding_phone_number, "field 'alreadyBindingPhoneNumber'"), R.id.already_binding_phone_number, "field 'alreadyBindingPhoneNumber'");
    view = finder.findRequiredView(source, R.id.binding_phone_subimt, "method 'onClickMode'");
    // The submit button has no field on the activity, so the unbinder keeps this reference in
    // order to clear its listener during unbind.
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses may override this to supply their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AlreadyBindingPhoneActivity> implements Unbinder {
    private T target;

    View submitView;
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
      target.alreadyBindingPhoneNumber = null;
      submitView.setOnClickListener(null);
    }
  }
}
