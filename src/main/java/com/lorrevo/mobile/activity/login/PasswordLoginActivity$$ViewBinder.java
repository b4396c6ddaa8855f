/*
 * Binds PasswordLoginActivity's message-login button and back icon with ButterKnife and sends both
 * clicks to the activity's single onClick, which tells them apart by view id. bind looks up each
 * required view, stores both view references in an InnerUnbinder and attaches one debouncing
 * listener to each. unbind on the returned object clears the button field and removes both
 * listeners. It may run only once.
 */
package com.lorrevo.mobile.activity.login;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class PasswordLoginActivity$$ViewBinder<T extends PasswordLoginActivity> implements ViewBinder<T> {
  public PasswordLoginActivity$$ViewBinder() {
  }

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    PasswordLoginActivity$$ViewBinder.InnerUnbinder<T> unbinder = this.createUnbinder(target);
    // The description names both the field and the method, so if the view is missing from the
    // layout the lookup error points at both uses.
    View viewButtonView = finder.findRequiredView(source, R.id.but_message_login, "field \'butMessageLogin\' and method \'onClick\'");
    target.butMessageLogin = finder.castView(viewButtonView, R.id.but_message_login, "field \'butMessageLogin\'");
    unbinder.loginButtonView = viewButtonView;
    viewButtonView.setOnClickListener(new LoginButtonClickListener(this, target));
    // The back icon has no field on the activity. It is looked up only to attach the listener, and
    // kept in the unbinder so the listener can be removed later.
    View backButtonView = finder.findRequiredView(source, R.id.iv_back, "method \'onClick\'");
    unbinder.backButtonView = backButtonView;
    backButtonView.setOnClickListener(new BackButtonClickListener(this, target));
    return unbinder;
  }

  protected PasswordLoginActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new PasswordLoginActivity$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PasswordLoginActivity> implements Unbinder {
    private T target;
    View backButtonView;
    View loginButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings were already released, so a second unbind throws
      // IllegalStateException.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.releaseFields(this.target);
        this.target = null;
      }
    }

    protected void releaseFields(T target) {
      // Listeners are removed through the stored views, not through activity fields, because the
      // back icon has no field and butMessageLogin is nulled here.
      this.loginButtonView.setOnClickListener(null);
      target.butMessageLogin = null;
      this.backButtonView.setOnClickListener(null);
    }
  }

  /**
   * Both listener classes forward to the same onClick and differ only in the view they are
   * attached to. Debouncing stops rapid repeated taps from each firing.
   */
  static class LoginButtonClickListener extends DebouncingOnClickListener {
    final PasswordLoginActivity$$ViewBinder binder;

    final PasswordLoginActivity target;

    LoginButtonClickListener(PasswordLoginActivity$$ViewBinder binder, PasswordLoginActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }

  static class BackButtonClickListener extends DebouncingOnClickListener {
    final PasswordLoginActivity$$ViewBinder binder;

    final PasswordLoginActivity target;

    BackButtonClickListener(PasswordLoginActivity$$ViewBinder binder, PasswordLoginActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }
}
