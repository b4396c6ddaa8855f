/*
 * Binds BuyAgainDialog's views for ButterKnife. bind looks up the required RecyclerView into the
 * dialog's field and puts debounced click listeners on the left and right buttons that forward to
 * the dialog's onClick. The returned unbinder keeps both button views, so unbind can clear their
 * listeners and null the field; calling unbind a second time throws.
 */
package com.lorrevo.mobile.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class BuyAgainDialog$$ViewBinder<T extends BuyAgainDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the given description if the id is absent from the layout.
    target.dialogBuyAgainRv = finder.castView(finder.findRequiredView(source, R.id.dialog_buy_again_rv, "field 'dialogBuyAgainRv'"), R.id.dialog_buy_again_rv, "field 'dialogBuyAgainRv'");
    View view;
    view = finder.findRequiredView(source, R.id.left_btn, "method 'onClick'");
    unbinder.leftButton = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.right_btn, "method 'onClick'");
    unbinder.rightButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BuyAgainDialog> implements Unbinder {
    private T target;

    View leftButton;

    View rightButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks bindings that were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.dialogBuyAgainRv = null;

      leftButton.setOnClickListener(null);
      rightButton.setOnClickListener(null);
    }
  }
}
