/*
 * Binds the phone-binding screen's two text fields and two buttons by view id, and sends clicks on
 * both buttons to the single onViewClicked method through debouncing listeners. It returns an
 * unbinder that keeps the two button views so it can later remove their listeners and null the
 * fields. The bound fields are set only while bind has run and unbind has not, and unbind may be
 * called just once; a second call throws.
 */
package com.lorrevo.mobile.activity.binding.card;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class BindingMembershipPhoneActivity$$ViewBinder<T extends BindingMembershipPhoneActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so each button view can be stored on it as it is found, because
    // clearBindings removes listeners from those stored views.
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    View view;
    target.etPhone = finder.castView(finder.<View>findRequiredView(source, R.id.et_phone, "field 'etPhone'"), R.id.et_phone, "field 'etPhone'");
    target.etSmsCode = finder.castView(finder.<View>findRequiredView(source, R.id.et_sms_code, "field 'etSmsCode'"), R.id.et_sms_code, "field 'etSmsCode'");
    // findRequiredView fails here, using the description string, when the id is absent, so no
    // bound field is ever left null after bind returns.
    view = finder.<View>findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = finder.castView(view, R.id.btn_code, "field 'btnCode'");
    innerUnbinder.codeView = view;
    // The debouncing listener ignores rapid repeat taps, so one burst of taps does not send
    // several code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.btn_bind, "field 'btnBind' and method 'onViewClicked'");
    target.btnBind = finder.castView(view, R.id.btn_bind, "field 'btnBind'");
    innerUnbinder.bindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    return innerUnbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends BindingMembershipPhoneActivity> implements Unbinder {
    private T target;

    View codeView;

    View bindView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after clearing acts as the once-only guard for unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views rather than the target's button fields, since
     * those fields are nulled in this same method.
     */
    protected void clearBindings(T target) {
      target.etPhone = null;
      target.etSmsCode = null;
      codeView.setOnClickListener(null);
      target.btnCode = null;
      bindView.setOnClickListener(null);
      target.btnBind = null;
    }
  }
}
