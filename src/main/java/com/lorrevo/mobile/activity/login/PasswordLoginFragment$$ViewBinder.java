/*
 * Connects the password login fragment's views and click handlers. bind looks up each required
 * view by id in the source, casts it and stores it in the matching fragment field. For the five
 * clickable views it also registers a debouncing listener, and every one of those listeners
 * forwards to the fragment's single onClick, which then branches on the view id. The clickable
 * views are also kept on the InnerUnbinder, so unbind can later detach their listeners and null
 * every fragment field. unbind may run only once per bind; a second call throws.
 */
package com.lorrevo.mobile.activity.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class PasswordLoginFragment$$ViewBinder<T extends PasswordLoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be recorded on it as
    // soon as it is found.
    PasswordLoginFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edt_login_phone, "field 'edtLoginPhone'");
    target.edtLoginPhone = finder.castView(view, R.id.edt_login_phone, "field 'edtLoginPhone'");
    view = finder.findRequiredView(source, R.id.tv_forget_password, "field 'tvForgetPassword' and method 'onClick'");
    target.tvForgetPassword = finder.castView(view, R.id.tv_forget_password, "field 'tvForgetPassword'");
    // The view is kept on the unbinder as well as in the fragment, so unbind can reach it without
    // going through the fragment field.
    unbinder.forgetPasswordView = view;
    // The listener gets this binder and the fragment; because it extends ButterKnife's
    // DebouncingOnClickListener, a quick repeated tap is dropped rather than handled twice.
    view.setOnClickListener(new ForgetPasswordClickListener(this, target));
    view = finder.findRequiredView(source, R.id.edt_login_password, "field 'edtLoginPassword'");
    target.edtLoginPassword = finder.castView(view, R.id.edt_login_password, "field 'edtLoginPassword'");
    view = finder.findRequiredView(source, R.id.login_show_password, "field 'loginShowPassword' and method 'onClick'");
    target.loginShowPassword = finder.castView(view, R.id.login_show_password, "field 'loginShowPassword'");
    unbinder.showPasswordView = view;
    view.setOnClickListener(new ShowPasswordClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_login_delete, "field 'ivLoginDelete' and method 'onClick'");
    target.ivLoginDelete = finder.castView(view, R.id.iv_login_delete, "field 'ivLoginDelete'");
    unbinder.deleteView = view;
    view.setOnClickListener(new PhoneClearClickListener(this, target));
    view = finder.findRequiredView(source, R.id.iv_login_pw_delete, "field 'ivLoginPwDelete' and method 'onClick'");
    target.ivLoginPwDelete = finder.castView(view, R.id.iv_login_pw_delete, "field 'ivLoginPwDelete'");
    unbinder.passwordDeleteView = view;
    view.setOnClickListener(new PasswordClearClickListener(this, target));
    view = finder.findRequiredView(source, R.id.login_hide_password, "field 'loginHidePassword' and method 'onClick'");
    target.loginHidePassword = finder.castView(view, R.id.login_hide_password, "field 'loginHidePassword'");
    unbinder.hidePasswordView = view;
    view.setOnClickListener(new HidePasswordClickListener(this, target));
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own InnerUnbinder that clears extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the fragment plus the five views that got listeners; it is the Unbinder handed back by
   * bind.
   */
  protected static class InnerUnbinder<T extends PasswordLoginFragment> implements Unbinder {
    private T target;

    View forgetPasswordView;

    View showPasswordView;

    View deleteView;

    View passwordDeleteView;

    View hidePasswordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails loudly instead of touching
      // views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference arms the guard above and stops the unbinder from keeping the
      // fragment alive.
      target = null;
    }

    /**
     * Each listener is removed before its field is nulled. Removal goes through the view kept on
     * the unbinder, so it still works once the fragment field is null.
     */
    protected void unbind(T target) {
      target.edtLoginPhone = null;

      forgetPasswordView.setOnClickListener(null);
      target.tvForgetPassword = null;
      target.edtLoginPassword = null;

      showPasswordView.setOnClickListener(null);
      target.loginShowPassword = null;

      deleteView.setOnClickListener(null);
      target.ivLoginDelete = null;

      passwordDeleteView.setOnClickListener(null);
      target.ivLoginPwDelete = null;

      hidePasswordView.setOnClickListener(null);
      target.loginHidePassword = null;

    }
  }

  /**
   * Each listener class here has the same shape: doClick passes the clicked view to the fragment's
   * onClick, so the five handlers differ only in which view they are set on.
   */
  static class ForgetPasswordClickListener extends DebouncingOnClickListener {
    final PasswordLoginFragment$$ViewBinder binder;
    final PasswordLoginFragment target;

    ForgetPasswordClickListener(PasswordLoginFragment$$ViewBinder binder, PasswordLoginFragment fragment) {
      this.binder = binder;
      this.target = fragment;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }

  static class ShowPasswordClickListener extends DebouncingOnClickListener {
    final PasswordLoginFragment$$ViewBinder binder;
    final PasswordLoginFragment target;

    ShowPasswordClickListener(PasswordLoginFragment$$ViewBinder binder, PasswordLoginFragment fragment) {
      this.binder = binder;
      this.target = fragment;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }

  static class PhoneClearClickListener extends DebouncingOnClickListener {
    final PasswordLoginFragment$$ViewBinder binder;
    final PasswordLoginFragment target;

    PhoneClearClickListener(PasswordLoginFragment$$ViewBinder binder, PasswordLoginFragment fragment) {
      this.binder = binder;
      this.target = fragment;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }

  static class PasswordClearClickListener extends DebouncingOnClickListener {
    final PasswordLoginFragment$$ViewBinder binder;
    final PasswordLoginFragment target;

    PasswordClearClickListener(PasswordLoginFragment$$ViewBinder binder, PasswordLoginFragment fragment) {
      this.binder = binder;
      this.target = fragment;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }

  static class HidePasswordClickListener extends DebouncingOnClickListener {
    final PasswordLoginFragment$$ViewBinder binder;
    final PasswordLoginFragment target;

    HidePasswordClickListener(PasswordLoginFragment$$ViewBinder binder, PasswordLoginFragment fragment) {
      this.binder = binder;
      this.target = fragment;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }
}
