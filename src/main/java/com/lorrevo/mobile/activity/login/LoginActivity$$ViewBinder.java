/*
 * Wires the login screen's views into a LoginActivity. bind looks up each required view in the
 * source by resource id and casts it into the matching target field. For the five clickable views
 * it also attaches a debouncing listener that forwards to target.onClick. Those five views are
 * kept in the InnerUnbinder that bind returns, so unbind can later detach the listeners and null
 * the fields. unbind works once; a second call throws IllegalStateException.
 */
package com.lorrevo.mobile.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // createUnbinder is a protected hook, so a subclass can supply its own InnerUnbinder. Each
    // clickable view is stored on it so clearViews can reach it after bind has returned.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails instead of returning null when the id is missing from the layout, and
    // the description text is used only in that failure report.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // A DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tv_login_register gets a field but no listener, so the unbinder keeps no reference to it.
    target.tvLoginRegister = finder.castView(finder.findRequiredView(source, R.id.tv_login_register, "field 'tvLoginRegister'"), R.id.tv_login_register, "field 'tvLoginRegister'");
    view = finder.findRequiredView(source, R.id.ll_login_register, "field 'llLoginRegister' and method 'onClick'");
    target.llLoginRegister = finder.castView(view, R.id.ll_login_register, "field 'llLoginRegister'");
    unbinder.llLoginRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llLoginContainer = finder.castView(finder.findRequiredView(source, R.id.ll_login_container, "field 'llLoginContainer'"), R.id.ll_login_container, "field 'llLoginContainer'");
    view = finder.findRequiredView(source, R.id.but_login_login, "field 'butLoginLogin' and method 'onClick'");
    target.butLoginLogin = finder.castView(view, R.id.but_login_login, "field 'butLoginLogin'");
    unbinder.butLoginLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_wechat1, "field 'shareWechat1' and method 'onClick'");
    target.shareWechat1 = finder.castView(view, R.id.share_wechat1, "field 'shareWechat1'");
    unbinder.shareWechat1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // password_login gets a listener but no target field, so the unbinder holds its only
    // reference.
    view = finder.findRequiredView(source, R.id.password_login, "method 'onClick'");
    unbinder.passwordLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target and every view that received a listener. A null target marks that unbinding
   * is done.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View llLoginRegisterView;

    View butLoginLoginView;

    View shareWechat1View;

    View passwordLoginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Undoes bind: each listener set there is removed and each field it filled is set to null, in
     * the same order as in bind.
     */
    protected void clearViews(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvLoginRegister = null;
      llLoginRegisterView.setOnClickListener(null);
      target.llLoginRegister = null;
      target.llLoginContainer = null;
      butLoginLoginView.setOnClickListener(null);
      target.butLoginLogin = null;
      shareWechat1View.setOnClickListener(null);
      target.shareWechat1 = null;
      passwordLoginView.setOnClickListener(null);
    }
  }
}
