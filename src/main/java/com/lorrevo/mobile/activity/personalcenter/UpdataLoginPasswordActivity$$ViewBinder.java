/*
 * Wires the change-password screen's views into the activity's public fields: the phone label, the
 * verification-code box, the send-code button and the new-password box. The send-code button and
 * the submit control each get a debouncing listener that calls the activity's single
 * onClickMode(View), which tells the two apart by view id. The returned unbinder keeps both
 * clickable views, so unbind can detach their listeners after nulling the four fields; a second
 * unbind throws.
 */
package com.lorrevo.mobile.activity.personalcenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class UpdataLoginPasswordActivity$$ViewBinder<T extends UpdataLoginPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.updata_login_phone, "field 'updataLoginPhone'");
    target.updataLoginPhone = finder.castView(view, R.id.updata_login_phone, "field 'updataLoginPhone'");
    view = finder.findRequiredView(source, R.id.updata_verification_code_et, "field 'updataVerificationCodeEt'");
    target.updataVerificationCodeEt = finder.castView(view, R.id.updata_verification_code_et, "field 'updataVerificationCodeEt'");
    // The send-code button is both a field and a click source, so one lookup serves the cast and
    // the listener, and the description names both uses for the missing-view error.
    view = finder.findRequiredView(source, R.id.updata_verification_code_btn, "field 'updataVerificationCodeBtn' and method 'onClickMode'");
    target.updataVerificationCodeBtn = finder.castView(view, R.id.updata_verification_code_btn, "field 'updataVerificationCodeBtn'");
    // Kept on the unbinder so clearFields can later detach this button's listener.
    unbinder.codeButton = view;
    view.setOnClickListener(new SendCodeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.updata_new_password_et, "field 'updataNewPasswordEt'");
    target.updataNewPasswordEt = finder.castView(view, R.id.updata_new_password_et, "field 'updataNewPasswordEt'");
    // The submit control is looked up only for its click; no field receives it, so the unbinder
    // holds the only reference used to detach it.
    view = finder.findRequiredView(source, R.id.updata_login_password_subimt, "method 'onClickMode'");
    unbinder.submitButton = view;
    view.setOnClickListener(new SubmitClickListener(this, target));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UpdataLoginPasswordActivity> implements Unbinder {
    /**
     * Set to null by unbind, and that null makes a repeated unbind fail.
     */
    private T target;

    View codeButton;
    View submitButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Fields are nulled first, then both listeners are removed so neither view keeps a path back
     * to the activity.
     */
    protected void clearFields(T target) {
      target.updataLoginPhone = null;
      target.updataVerificationCodeEt = null;
      target.updataVerificationCodeBtn = null;
      target.updataNewPasswordEt = null;

      codeButton.setOnClickListener(null);
      submitButton.setOnClickListener(null);
    }
  }

  /**
   * Passes the clicked view on so onClickMode can branch on its id and request a code.
   */
  static class SendCodeClickListener extends DebouncingOnClickListener {
    final UpdataLoginPasswordActivity$$ViewBinder binder;

    final UpdataLoginPasswordActivity activity;

    SendCodeClickListener(UpdataLoginPasswordActivity$$ViewBinder binder,
        UpdataLoginPasswordActivity activity) {
      this.binder = binder;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClickMode(view);
    }
  }

  /**
   * Passes the submit view on so onClickMode takes its validation and reset branch.
   */
  static class SubmitClickListener extends DebouncingOnClickListener {
    final UpdataLoginPasswordActivity$$ViewBinder binder;

    final UpdataLoginPasswordActivity activity;

    SubmitClickListener(UpdataLoginPasswordActivity$$ViewBinder binder,
        UpdataLoginPasswordActivity activity) {
      this.binder = binder;
      this.activity = activity;
    }

    @Override
    public void doClick(View view) {
      activity.onClickMode(view);
    }
  }
}
