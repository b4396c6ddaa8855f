/*
 * bind finds the reason view in the source by id, casts it and stores it on the holder. The Finder
 * fails if the view is missing or has the wrong type. The returned unbinder clears that field and
 * can be used only once.
 */
package com.lorrevo.mobile.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

/**
 * Binds the reason button of ReturnGoodsDetailsReasonAdapter.ViewHolderList by id.
 */
public class ReturnGoodsDetailsReasonAdapter$ViewHolderList$$ViewBinder<T extends ReturnGoodsDetailsReasonAdapter.ViewHolderList> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookup so that it is bound to this target.
    InnerUnbinder unbinder = new InnerUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.return_goods_details_reason, "field 'returnGoodsDetailsReason'");
    target.returnGoodsDetailsReason = finder.castView(view, R.id.return_goods_details_reason, "field 'returnGoodsDetailsReason'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends ReturnGoodsDetailsReasonAdapter.ViewHolderList> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against a repeated unbind, since target is null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.returnGoodsDetailsReason = null;
      target = null;
    }
  }
}
