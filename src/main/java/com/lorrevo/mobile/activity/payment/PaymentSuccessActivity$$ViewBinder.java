/*
 * Binds the views of a PaymentSuccessActivity to its fields and later releases them. bind looks up
 * each required view by id in source, casts it to the field's type and stores it on the target. It
 * then returns an unbinder that holds the target. Calling unbind nulls the same seven fields and
 * drops the target, so the activity no longer references its views.
 */
package com.lorrevo.mobile.activity.payment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.PaymentResultView;
import com.lorrevo.mobile.widget.WSImageView;

public class PaymentSuccessActivity$$ViewBinder<T extends PaymentSuccessActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first but only returned once every required view has been found, so
    // a missing id stops binding before the caller gets an unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    target.mPaySuccessBtn = finder.castView(finder.findRequiredView(source, R.id.review_order, "field 'mPaySuccessBtn'"), R.id.review_order, "field 'mPaySuccessBtn'");
    target.mPayTypeTv = finder.castView(finder.findRequiredView(source, R.id.pay_type_tv, "field 'mPayTypeTv'"), R.id.pay_type_tv, "field 'mPayTypeTv'");
    target.mOrderuidTv = finder.castView(finder.findRequiredView(source, R.id.order_uid_tv, "field 'mOrderuidTv'"), R.id.order_uid_tv, "field 'mOrderuidTv'");
    target.mOrderAmountTv = finder.castView(finder.findRequiredView(source, R.id.order_amount_tv, "field 'mOrderAmountTv'"), R.id.order_amount_tv, "field 'mOrderAmountTv'");
    target.mBrandImage = finder.castView(finder.findRequiredView(source, R.id.brand_image, "field 'mBrandImage'"), R.id.brand_image, "field 'mBrandImage'");
    target.mPaymentResultView = finder.castView(finder.findRequiredView(source, R.id.payment_succcess_iv, "field 'mPaymentResultView'"), R.id.payment_succcess_iv, "field 'mPaymentResultView'");
    // mContentLayout is declared as a plain View, so it is stored without a cast.
    target.mContentLayout = finder.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
    return unbinder;
  }

  /**
   * This is protected, so a subclass can return its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PaymentSuccessActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks that unbind already ran, so a second call throws instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.mPaySuccessBtn = null;
      target.mPayTypeTv = null;
      target.mOrderuidTv = null;
      target.mOrderAmountTv = null;
      target.mBrandImage = null;
      target.mPaymentResultView = null;
      target.mContentLayout = null;
    }
  }
}
