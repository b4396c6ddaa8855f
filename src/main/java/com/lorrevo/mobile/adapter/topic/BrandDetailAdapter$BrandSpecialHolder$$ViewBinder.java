/*
 * Binds the single WebView of a BrandSpecialHolder from source onto its webview field and returns
 * an unbinder that later nulls that field once, throwing if unbind is called again.
 */
package com.lorrevo.mobile.adapter.topic;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class BrandDetailAdapter$BrandSpecialHolder$$ViewBinder<T extends BrandDetailAdapter.BrandSpecialHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted text names the target field, so a missing or mistyped view is reported against
    // it.
    view = finder.findRequiredView(source, R.id.special_wv, "field 'webview'");
    target.webview = finder.castView(view, R.id.special_wv, "field 'webview'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BrandDetailAdapter.BrandSpecialHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // clearBindings runs before target is nulled, since it needs the holder to clear its webview
      // reference.
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.webview = null;
    }
  }
}
