/*
 * Butter Knife binder for ForgetPasswordActivity. bind looks up each annotated view in the source
 * and casts it into the matching field of the target. For the seven clickable views it also
 * attaches a debounced listener that calls target.onClick, and it keeps those seven views in an
 * InnerUnbinder. The returned unbinder later detaches the listeners and nulls every bound field.
 * So bind must run before the fields are used, and unbind at most once.
 */
package com.lorrevo.mobile.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class ForgetPasswordActivity$$ViewBinder<T extends ForgetPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded in it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the layout lacks this id. The description string names the field
    // and the method, for that error message.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    // Only views that get a listener are kept in the unbinder, because those listeners are what it
    // must detach later.
    unbinder.ivBackView = view;
    // Each listener forwards to the same onClick, which tells the views apart by id. The
    // debouncing base class filters out rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The text fields and the container get no listener, so they are cast and assigned in one step
    // and the unbinder does not track them.
    target.edtForgetPhone = finder.castView(finder.findRequiredView(source, R.id.edt_forget_phone, "field 'edtForgetPhone'"), R.id.edt_forget_phone, "field 'edtForgetPhone'");
    target.edtForgetCode = finder.castView(finder.findRequiredView(source, R.id.edt_forget_code, "field 'edtForgetCode'"), R.id.edt_forget_code, "field 'edtForgetCode'");
    view = finder.findRequiredView(source, R.id.tv_forget_code, "field 'tvForgetCode' and method 'onClick'");
    target.tvForgetCode = finder.castView(view, R.id.tv_forget_code, "field 'tvForgetCode'");
    unbinder.tvForgetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edtForgetPassword = finder.castView(finder.findRequiredView(source, R.id.edt_forget_password, "field 'edtForgetPassword'"), R.id.edt_forget_password, "field 'edtForgetPassword'");
    view = finder.findRequiredView(source, R.id.forget_show_password, "field 'forgetShowPassword' and method 'onClick'");
    target.forgetShowPassword = finder.castView(view, R.id.forget_show_password, "field 'forgetShowPassword'");
    unbinder.forgetShowPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.but_login_forget, "field 'butLoginForget' and method 'onClick'");
    target.butLoginForget = finder.castView(view, R.id.but_login_forget, "field 'butLoginForget'");
    unbinder.butLoginForgetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llForhetContainer = finder.castView(finder.findRequiredView(source, R.id.ll_forhet_container, "field 'llForhetContainer'"), R.id.ll_forhet_container, "field 'llForhetContainer'");
    view = finder.findRequiredView(source, R.id.iv_forget_delete, "field 'ivForgetDelete' and method 'onClick'");
    target.ivForgetDelete = finder.castView(view, R.id.iv_forget_delete, "field 'ivForgetDelete'");
    unbinder.ivForgetDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_forget_delete_pw, "field 'ivForgetDeletePw' and method 'onClick'");
    target.ivForgetDeletePw = finder.castView(view, R.id.iv_forget_delete_pw, "field 'ivForgetDeletePw'");
    unbinder.ivForgetDeletePwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget_hide_password, "field 'forgetHidePassword' and method 'onClick'");
    target.forgetHidePassword = finder.castView(view, R.id.forget_hide_password, "field 'forgetHidePassword'");
    unbinder.forgetHidePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected hook, so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the seven clickable views until unbind. Afterwards target is null, which
   * marks the bindings as cleared.
   */
  protected static class InnerUnbinder<T extends ForgetPasswordActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View tvForgetCodeView;

    View forgetShowPasswordView;

    View butLoginForgetView;

    View ivForgetDeleteView;

    View ivForgetDeletePwView;

    View forgetHidePasswordView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, instead of clearing fields on a target that was already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Removes the listeners from the stored views and nulls every field that bind set on the
     * target. Any field added to bind needs a matching line here.
     */
    protected void releaseViews(final T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.edtForgetPhone = null;
      target.edtForgetCode = null;
      tvForgetCodeView.setOnClickListener(null);
      target.tvForgetCode = null;
      target.edtForgetPassword = null;
      forgetShowPasswordView.setOnClickListener(null);
      target.forgetShowPassword = null;
      butLoginForgetView.setOnClickListener(null);
      target.butLoginForget = null;
      target.llForhetContainer = null;
      ivForgetDeleteView.setOnClickListener(null);
      target.ivForgetDelete = null;
      ivForgetDeletePwView.setOnClickListener(null);
      target.ivForgetDeletePw = null;
      forgetHidePasswordView.setOnClickListener(null);
      target.forgetHidePassword = null;
    }
  }
}
