/*
 * Binds the ten views of a coupon row onto a PersonalCenterCouponListAdapter.ViewHolderList and
 * returns an unbinder that later nulls them. bind looks up each view by id through the Finder and
 * casts it to the field's declared type before storing it. The one exception is coupon_price_unit,
 * which is stored uncast. InnerUnbinder keeps the target until unbind clears the same fields.
 */
package com.lorrevo.mobile.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class PersonalCenterCouponListAdapter$ViewHolderList$$ViewBinder<T extends PersonalCenterCouponListAdapter.ViewHolderList> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The quoted field name is the label the Finder uses in its error when the view cannot be
    // found in the inflated row or cannot be cast.
    view = finder.findRequiredView(source, R.id.coupon_available_lin, "field 'couponAvailableLin'");
    target.couponAvailableLin = finder.castView(view, R.id.coupon_available_lin, "field 'couponAvailableLin'");
    view = finder.findRequiredView(source, R.id.coupon_price_element_rule, "field 'couponPriceElementRule'");
    target.couponPriceElementRule = finder.castView(view, R.id.coupon_price_element_rule, "field 'couponPriceElementRule'");
    view = finder.findRequiredView(source, R.id.coupon_effective_time, "field 'couponEffectiveTime'");
    target.couponEffectiveTime = finder.castView(view, R.id.coupon_effective_time, "field 'couponEffectiveTime'");
    view = finder.findRequiredView(source, R.id.coupon_price, "field 'couponPrice'");
    target.couponPrice = finder.castView(view, R.id.coupon_price, "field 'couponPrice'");
    view = finder.findRequiredView(source, R.id.coupon_text, "field 'couponText'");
    target.couponText = finder.castView(view, R.id.coupon_text, "field 'couponText'");
    view = finder.findRequiredView(source, R.id.coupon_price_unit, "field 'coupon_price_unit'");
    // No cast is needed here because the holder declares this field as a plain View. The lookup
    // itself still requires the id to exist in the row layout.
    target.coupon_price_unit = view;
    view = finder.findRequiredView(source, R.id.coupon_currency_tv, "field 'couponCurrencyTv'");
    target.couponCurrencyTv = finder.castView(view, R.id.coupon_currency_tv, "field 'couponCurrencyTv'");
    view = finder.findRequiredView(source, R.id.coupon_about_expired, "field 'couponAboutExpired'");
    target.couponAboutExpired = finder.castView(view, R.id.coupon_about_expired, "field 'couponAboutExpired'");
    view = finder.findRequiredView(source, R.id.coupon_use_immediately, "field 'couponUseImmediately'");
    target.couponUseImmediately = finder.castView(view, R.id.coupon_use_immediately, "field 'couponUseImmediately'");
    view = finder.findRequiredView(source, R.id.coupon_currency_content_l, "field 'couponCurrencyContentL'");
    target.couponCurrencyContentL = finder.castView(view, R.id.coupon_currency_content_l, "field 'couponCurrencyContentL'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    // The unbinder is created before any lookup, so the InnerUnbinder type can be replaced by
    // overriding createUnbinder.
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends PersonalCenterCouponListAdapter.ViewHolderList> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // unbind may run only once. The target is nulled after clearing, so a repeat call finds null
      // and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * This list mirrors the fields assigned in bind, so a view added to or removed from the holder
     * needs a change in both places.
     */
    protected void clearFields(T target) {
      target.couponAvailableLin = null;
      target.couponPriceElementRule = null;
      target.couponEffectiveTime = null;
      target.couponPrice = null;
      target.couponText = null;
      target.coupon_price_unit = null;
      target.couponCurrencyTv = null;
      target.couponAboutExpired = null;
      target.couponUseImmediately = null;
      target.couponCurrencyContentL = null;
    }
  }
}
