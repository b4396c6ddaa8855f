/*
 * Connects RegisterActivity's layout to its fields and click handling. bind looks up each required
 * view in the source by resource id, casts it to the field's type and stores it on the target, and
 * routes clicks on nine of those views to the target's single onClick(View). Each clickable view
 * is also kept in an InnerUnbinder, which bind returns; calling unbind on it later detaches those
 * listeners and nulls the target's view fields. findRequiredView fails at bind time, quoting the
 * field or method description, when an id is absent, so bind must run after the target's content
 * view exists, and unbind may run only once.
 */
package com.lorrevo.mobile.activity.register;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

/**
 * The type parameter lets the same binder serve subclasses of RegisterActivity, because every
 * field access and the onClick call go through T.
 */
public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded in it as soon as it is
    // found.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // view is reused for every clickable view: it holds the found view just long enough to cast
    // it, record it in the unbinder and attach a listener.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // reaches onClick once; every listener here forwards the clicked view, and the target tells
    // the controls apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without a click handler are found and cast inline and are not recorded in the
    // unbinder, because unbinding only has to null their fields.
    target.edtRegisterPhone = finder.castView(finder.findRequiredView(source, R.id.edt_register_phone, "field 'edtRegisterPhone'"), R.id.edt_register_phone, "field 'edtRegisterPhone'");
    target.edtRegisterCode = finder.castView(finder.findRequiredView(source, R.id.edt_register_code, "field 'edtRegisterCode'"), R.id.edt_register_code, "field 'edtRegisterCode'");
    view = finder.findRequiredView(source, R.id.tv_register_code, "field 'tvRegisterCode' and method 'onClick'");
    target.tvRegisterCode = finder.castView(view, R.id.tv_register_code, "field 'tvRegisterCode'");
    unbinder.tvRegisterCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtRegisterPassword = finder.castView(finder.findRequiredView(source, R.id.edt_register_password, "field 'edtRegisterPassword'"), R.id.edt_register_password, "field 'edtRegisterPassword'");
    view = finder.findRequiredView(source, R.id.register_show_password, "field 'registerShowPassword' and method 'onClick'");
    target.registerShowPassword = finder.castView(view, R.id.register_show_password, "field 'registerShowPassword'");
    unbinder.registerShowPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.but_login_register, "field 'butLoginRegister' and method 'onClick'");
    target.butLoginRegister = finder.castView(view, R.id.but_login_register, "field 'butLoginRegister'");
    unbinder.butLoginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llRegisterContainer = finder.castView(finder.findRequiredView(source, R.id.ll_register_container, "field 'llRegisterContainer'"), R.id.ll_register_container, "field 'llRegisterContainer'");
    view = finder.findRequiredView(source, R.id.tv_register_user, "field 'tvRegisterUser' and method 'onClick'");
    target.tvRegisterUser = finder.castView(view, R.id.tv_register_user, "field 'tvRegisterUser'");
    unbinder.tvRegisterUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_register_delete, "field 'ivRegisterDelete' and method 'onClick'");
    target.ivRegisterDelete = finder.castView(view, R.id.iv_register_delete, "field 'ivRegisterDelete'");
    unbinder.ivRegisterDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_register_pw_delete, "field 'ivRegisterPwDelete' and method 'onClick'");
    target.ivRegisterPwDelete = finder.castView(view, R.id.iv_register_pw_delete, "field 'ivRegisterPwDelete'");
    unbinder.ivRegisterPwDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cbAgree = finder.castView(finder.findRequiredView(source, R.id.cb_agree, "field 'cbAgree'"), R.id.cb_agree, "field 'cbAgree'");
    view = finder.findRequiredView(source, R.id.register_hide_password, "field 'registerHidePassword' and method 'onClick'");
    target.registerHidePassword = finder.castView(view, R.id.register_hide_password, "field 'registerHidePassword'");
    unbinder.registerHidePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has a click handler but no field on the target, so it is kept only in the
    // unbinder; without that reference its listener could not be removed.
    view = finder.findRequiredView(source, R.id.privacy_policy_tv, "method 'onClick'");
    unbinder.privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller keeps this unbinder to release the bindings later.
    return unbinder;
  }

  /**
   * Overridable so that a subclass binder can return its own InnerUnbinder subclass with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Keeps its own references to the clickable views, so their listeners can be cleared apart from
   * the target's fields, including the privacy policy view, which has no field.
   */
  protected static class InnerUnbinder<T extends RegisterActivity> implements Unbinder {
    View ivBackView;

    View tvRegisterCodeView;

    View registerShowPasswordView;

    View butLoginRegisterView;

    View tvRegisterUserView;

    View ivRegisterDeleteView;

    View ivRegisterPwDeleteView;

    View registerHidePasswordView;

    View privacyPolicyView;

    /**
     * Set to null after unbinding and then serves as the already-unbound marker.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target null and throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // target is cleared only after the per-field cleanup returns; if that cleanup throws, the
      // unbinder still counts as bound.
      target = null;
    }

    /**
     * Each click listener is cleared before the matching field is nulled, so no bound view keeps a
     * listener that refers to the activity.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.edtRegisterPhone = null;
      target.edtRegisterCode = null;
      tvRegisterCodeView.setOnClickListener(null);
      target.tvRegisterCode = null;
      target.edtRegisterPassword = null;
      registerShowPasswordView.setOnClickListener(null);
      target.registerShowPassword = null;
      butLoginRegisterView.setOnClickListener(null);
      target.butLoginRegister = null;
      target.llRegisterContainer = null;
      tvRegisterUserView.setOnClickListener(null);
      target.tvRegisterUser = null;
      target.tvTitle = null;
      ivRegisterDeleteView.setOnClickListener(null);
      target.ivRegisterDelete = null;
      ivRegisterPwDeleteView.setOnClickListener(null);
      target.ivRegisterPwDelete = null;
      target.cbAgree = null;
      registerHidePasswordView.setOnClickListener(null);
      target.registerHidePassword = null;
      privacyPolicyView.setOnClickListener(null);
    }
  }
}
