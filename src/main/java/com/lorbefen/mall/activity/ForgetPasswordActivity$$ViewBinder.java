/*
 * Binds ForgetPasswordActivity's view fields to views found by resource id in source. Seven of
 * those views also get a click listener that forwards to target.onClick. The returned
 * InnerUnbinder keeps the seven clickable views so unbind can detach their listeners and null
 * every bound field. Unbinding works once: a second call throws.
 */
package com.lorbefen.mall.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so that each clickable view can be recorded on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an exception naming the given description when the id is absent
    // from source, so a layout missing any of these ids cannot bind.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    // castView casts to the field's declared type; the description is used in the error if the
    // view has a different type.
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Kept so releaseViews can detach the listener from the view itself, whatever the target field
    // holds by then.
    unbinder.ivBackView = view;
    // DebouncingOnClickListener ignores further clicks until the first one has been handled on the
    // main thread, which guards against double taps firing onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views with no click handler are looked up and cast in one expression and get no unbinder
    // reference, since unbinding only needs to null their fields.
    target.edtForgetPhone = finder.castView(finder.findRequiredView(source, R.id.edt_forget_phone, "field 'edtForgetPhone'"), R.id.edt_forget_phone, "field 'edtForgetPhone'");
    target.edtForgetCode = finder.castView(finder.findRequiredView(source, R.id.edt_forget_code, "field 'edtForgetCode'"), R.id.edt_forget_code, "field 'edtForgetCode'");
    view = finder.findRequiredView(source, R.id.tv_forget_code, "field 'tvForgetCode' and method 'onClick'");
    target.tvForgetCode = finder.castView(view, R.id.tv_forget_code, "field 'tvForgetCode'");
    unbinder.tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.edtForgetPassword = finder.castView(finder.findRequiredView(source, R.id.edt_forget_password, "field 'edtForgetPassword'"), R.id.edt_forget_password, "field 'edtForgetPassword'");
    view = finder.findRequiredView(source, R.id.forget_show_password, "field 'forgetShowPassword' and method 'onClick'");
    target.forgetShowPassword = finder.castView(view, R.id.forget_show_password, "field 'forgetShowPassword'");
    unbinder.showPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.but_login_forget, "field 'butLoginForget' and method 'onClick'");
    target.butLoginForget = finder.castView(view, R.id.but_login_forget, "field 'butLoginForget'");
    unbinder.loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.llForhetContainer = finder.castView(finder.findRequiredView(source, R.id.ll_forhet_container, "field 'llForhetContainer'"), R.id.ll_forhet_container, "field 'llForhetContainer'");
    view = finder.findRequiredView(source, R.id.iv_forget_delete, "field 'ivForgetDelete' and method 'onClick'");
    target.ivForgetDelete = finder.castView(view, R.id.iv_forget_delete, "field 'ivForgetDelete'");
    unbinder.deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_forget_delete_pw, "field 'ivForgetDeletePw' and method 'onClick'");
    target.ivForgetDeletePw = finder.castView(view, R.id.iv_forget_delete_pw, "field 'ivForgetDeletePw'");
    unbinder.deletePwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_hide_password, "field 'forgetHidePassword' and method 'onClick'");
    target.forgetHidePassword = finder.castView(view, R.id.forget_hide_password, "field 'forgetHidePassword'");
    unbinder.hidePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The caller keeps this to release the bindings, for example when the activity is destroyed.
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can return its own InnerUnbinder subtype and release
   * extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus the seven views that received listeners; the four views without
   * listeners need no reference here.
   */
  protected static class InnerUnbinder<T extends ForgetPasswordActivity> implements Unbinder {
    /**
     * Set to null after the first unbind and used as the already-unbound marker.
     */
    private T target;

    View ivBackView;

    View tvCodeView;

    View showPasswordView;

    View loginView;

    View deleteView;

    View deletePwView;

    View hidePasswordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of running releaseViews on a null target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Release runs while target is still set, because releaseViews needs it to null the fields.
      releaseViews(target);
      target = null;
    }

    /**
     * Follows the same order as bind: each of the seven listeners is removed from its recorded
     * view, and all eleven bound fields are nulled.
     */
    protected void releaseViews(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.edtForgetPhone = null;
      target.edtForgetCode = null;
      tvCodeView.setOnClickListener(null);
      target.tvForgetCode = null;
      target.edtForgetPassword = null;
      showPasswordView.setOnClickListener(null);
      target.forgetShowPassword = null;
      loginView.setOnClickListener(null);
      target.butLoginForget = null;
      target.llForhetContainer = null;
      deleteView.setOnClickListener(null);
      target.ivForgetDelete = null;
      deletePwView.setOnClickListener(null);
      target.ivForgetDeletePw = null;
      hidePasswordView.setOnClickListener(null);
      target.forgetHidePassword = null;
    }
  }
}
