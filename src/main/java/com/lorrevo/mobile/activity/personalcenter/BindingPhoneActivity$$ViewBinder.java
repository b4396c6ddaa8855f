/*
 * Binds BindingPhoneActivity's views to its fields and click handlers, and returns an unbinder
 * that undoes the binding. bind looks up each id in the source and casts it into the target field.
 * It keeps the two clickable views in an InnerUnbinder so that unbind can detach their listeners
 * later. unbind may run only once, because it clears its target reference and a second call
 * throws. createUnbinder is a hook that lets a subclass supply its own InnerUnbinder.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

/**
 * Butter Knife binder. It fills the two EditText fields and the code button, and sends code and
 * submit clicks to onClickMode.
 */
public class BindingPhoneActivity$$ViewBinder<T extends BindingPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if an id is not in the inflated layout, so the layout must contain
    // all four ids.
    view = finder.findRequiredView(source, R.id.binding_phone_phone_et, "field 'bindingPhonePhoneEt'");
    target.bindingPhonePhoneEt = finder.castView(view, R.id.binding_phone_phone_et, "field 'bindingPhonePhoneEt'");
    view = finder.findRequiredView(source, R.id.binding_phone_verification_code_et, "field 'bindingPhoneVerificationCodeEt'");
    target.bindingPhoneVerificationCodeEt = finder.castView(view, R.id.binding_phone_verification_code_et, "field 'bindingPhoneVerificationCodeEt'");
    view = finder.findRequiredView(source, R.id.binding_phone_code_tv, "field 'bindingPhoneCodeTv' and method 'onClickMode'");
    target.bindingPhoneCodeTv = finder.castView(view, R.id.binding_phone_code_tv, "field 'bindingPhoneCodeTv'");
    // The same view is both a field and a click source, so the unbinder keeps it to remove its
    // listener on unbind.
    unbinder.codeButton = view;
    // A debouncing listener drops repeated clicks that arrive before the previous click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    // The submit view has no field, so after bind the unbinder holds the only reference to it.
    view = finder.findRequiredView(source, R.id.binding_phone_subimt, "method 'onClickMode'");
    unbinder.submitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMode(p0);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return an InnerUnbinder subclass with extra cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BindingPhoneActivity> implements Unbinder {
    private T target;

    View codeButton;

    View submitButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throwing on a second call keeps unbindViews from running against a target that has already
      // been cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Needs codeButton and submitButton to have been set by bind. It nulls the three fields and
     * removes both listeners.
     */
    protected void unbindViews(T target) {
      target.bindingPhonePhoneEt = null;
      target.bindingPhoneVerificationCodeEt = null;
      target.bindingPhoneCodeTv = null;

      codeButton.setOnClickListener(null);
      submitButton.setOnClickListener(null);
    }
  }
}
