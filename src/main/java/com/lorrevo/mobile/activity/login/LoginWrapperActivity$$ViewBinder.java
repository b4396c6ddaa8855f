/*
 * Connects the back and login views of LoginWrapperActivity to its onClick. bind finds both
 * required views in the source and attaches a debouncing listener to each, without setting any
 * field on the target. The returned InnerUnbinder remembers both views so unbind can detach the
 * listeners; a second unbind throws IllegalStateException.
 */
package com.lorrevo.mobile.activity.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class LoginWrapperActivity$$ViewBinder<T extends LoginWrapperActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.login_wrapper_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login_wrapper_login, "method 'onClick'");
    unbinder.loginView = view;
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

  protected static class InnerUnbinder<T extends LoginWrapperActivity> implements Unbinder {
    private T target;

    View backView;

    View loginView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is the only marker of a finished unbind, so it is cleared after clearViews runs.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      backView.setOnClickListener(null);
      loginView.setOnClickListener(null);
    }
  }
}
