/*
 * Binds a WebViewFrament's five view fields and its two click targets from a layout source, and
 * returns an unbinder that undoes the bindings. bind looks up each required view by id and casts
 * it into the target's field. It wires header_frame and cart_relat to the target's single onClick
 * through debounced listeners, and keeps those two views in the unbinder so the listeners can be
 * removed later. unbind works once; a second call throws because the target reference has been
 * cleared.
 */
package com.lorrevo.mobile.fragment.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class WebViewFrament$$ViewBinder<T extends WebViewFrament> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the field in the error raised when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.web_view, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.web_view, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.titlebar, "field 'mTitleBar'");
    target.mTitleBar = finder.castView(view, R.id.titlebar, "field 'mTitleBar'");
    view = finder.findRequiredView(source, R.id.cart_num, "field 'mCartNum'");
    target.mCartNum = finder.castView(view, R.id.cart_num, "field 'mCartNum'");
    view = finder.findRequiredView(source, R.id.person_iv, "field 'mPersonIv'");
    target.mPersonIv = finder.castView(view, R.id.person_iv, "field 'mPersonIv'");
    view = finder.findRequiredView(source, R.id.cart_tv, "field 'mCartTv'");
    target.mCartTv = finder.castView(view, R.id.cart_tv, "field 'mCartTv'");
    view = finder.findRequiredView(source, R.id.header_frame, "method 'onClick'");
    // The target has no field for this view, so the unbinder keeps it to clear its listener later.
    unbinder.headerFrame = view;
    // The debouncing listener drops a second click that arrives before it re-enables, so a double
    // tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cart_relat, "method 'onClick'");
    unbinder.cartRelat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so that a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WebViewFrament> implements Unbinder {
    private T target;

    View headerFrame;

    View cartRelat;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Clears the target's fields first, then removes the click listeners from the stored views so
     * they no longer refer to the target.
     */
    protected void unbindViews(T target) {
      target.mWebView = null;
      target.mTitleBar = null;
      target.mCartNum = null;
      target.mPersonIv = null;
      target.mCartTv = null;
      headerFrame.setOnClickListener(null);
      cartRelat.setOnClickListener(null);
    }
  }
}
