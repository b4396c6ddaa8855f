/*
 * bind finds the photo and close-button views in the source and assigns them to the holder's
 * fields. The Finder fails when a required id is missing or its view has the wrong type. The
 * returned unbinder sets those fields back to null and can be used once.
 */
package com.lorrevo.mobile.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

/**
 * Binds the photo and its close button of ReturnGoodsDetailsPicAdapter.ViewHolderList by id.
 */
public class ReturnGoodsDetailsPicAdapter$ViewHolderList$$ViewBinder<T extends ReturnGoodsDetailsPicAdapter.ViewHolderList> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before the lookups and holds the target. If a lookup throws, it is
    // never returned.
    InnerUnbinder unbinder = new InnerUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.image, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.ib_close, "field 'ibClose'");
    target.ibClose = finder.castView(view, R.id.ib_close, "field 'ibClose'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends ReturnGoodsDetailsPicAdapter.ViewHolderList> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.imageView = null;
      target.ibClose = null;
      target = null;
    }
  }
}
