/*
 * Connects four views of the payment layout to PaymentActivity fields and returns an Unbinder that
 * later clears them. bind looks up each view by id in source and requires it to exist. Three of
 * the views are cast to their field types, while close_btn is stored as a plain View.
 */
package com.lorrevo.mobile.activity.payment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class PaymentActivity$$ViewBinder<T extends PaymentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that it holds the same target that the lookups
    // fill.
    Unbinder unbinder = createUnbinder(target);
    target.rvPayWay = finder.castView(finder.findRequiredView(source, R.id.rv_pay_way, "field 'rvPayWay'"), R.id.rv_pay_way, "field 'rvPayWay'");
    target.mPayBtn = finder.castView(finder.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn'"), R.id.pay_btn, "field 'mPayBtn'");
    target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    target.close_btn = finder.findRequiredView(source, R.id.close_btn, "field 'close_btn'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own unbinder for the same target.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PaymentActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once: after the first call target is null, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.rvPayWay = null;
      target.mPayBtn = null;
      target.mTitle = null;
      target.close_btn = null;
    }
  }
}
