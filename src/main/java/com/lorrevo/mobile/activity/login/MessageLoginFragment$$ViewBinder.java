/*
 * Binds MessageLoginFragment's phone field, code field and send button to views in its layout with
 * ButterKnife, and sends clicks on the send button to the fragment's onClick. bind fills the
 * fragment's fields and returns an InnerUnbinder that keeps the button view. A later unbind on
 * that object clears the fields and removes the click listener. A second unbind throws.
 */
package com.lorrevo.mobile.activity.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.ClearableEditText;
import com.lorrevo.mobile.widget.CountDownButton;

public class MessageLoginFragment$$ViewBinder<T extends MessageLoginFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    MessageLoginFragment$$ViewBinder.InnerUnbinder<T> unbinder = this.createUnbinder(target);
    target.phoneV = finder.castView(finder.findRequiredView(source, R.id.login_message_phone_edt, "field \'phoneV\'"), R.id.login_message_phone_edt, "field \'phoneV\'");
    target.edtMessageLoginCode = finder.castView(finder.findRequiredView(source, R.id.edt_message_login_code, "field \'edtMessageLoginCode\'"), R.id.edt_message_login_code, "field \'edtMessageLoginCode\'");
    // The view is kept in a local variable because three steps use it: the cast into sendV, the
    // unbinder and the click listener.
    View view = finder.findRequiredView(source, R.id.login_message_send_btn, "field \'sendV\' and method \'onClick\'");
    target.sendV = finder.castView(view, R.id.login_message_send_btn, "field \'sendV\'");
    // The unbinder stores the view so releaseFields can remove the listener even though the
    // fragment's sendV field is cleared at that point.
    unbinder.sendButtonView = view;
    view.setOnClickListener(new SendButtonClickListener(this, target));
    return unbinder;
  }

  protected MessageLoginFragment$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new MessageLoginFragment$$ViewBinder.InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MessageLoginFragment> implements Unbinder {
    private T target;
    View sendButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target also marks whether the bindings are still live. It is nulled after the first
      // release, so a repeated unbind throws instead of clearing twice.
      if(this.target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      } else {
        this.releaseFields(this.target);
        this.target = null;
      }
    }

    protected void releaseFields(T target) {
      target.phoneV = null;
      target.edtMessageLoginCode = null;
      // Removing the listener drops its reference to the fragment. It also stops later clicks from
      // reaching onClick after unbind.
      this.sendButtonView.setOnClickListener(null);
      target.sendV = null;
    }
  }

  /**
   * DebouncingOnClickListener ignores repeated taps that come in quick succession, so a double tap
   * does not send two requests.
   */
  static class SendButtonClickListener extends DebouncingOnClickListener {
    final MessageLoginFragment$$ViewBinder binder;

    final MessageLoginFragment target;

    SendButtonClickListener(MessageLoginFragment$$ViewBinder binder, MessageLoginFragment target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.onClick(view);
    }
  }
}
