/*
 * Binds the views of PaymentFailActivity's layout to its fields and clears them again. bind looks
 * up each required view id in the source, casts it where the field is a typed widget, and stores
 * it on the target. It then returns an InnerUnbinder that keeps the target until unbind nulls the
 * same five fields.
 */
package com.lorrevo.mobile.activity.payment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.PaymentResultView;

public class PaymentFailActivity$$ViewBinder<T extends PaymentFailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is made through an overridable hook before any lookup, so a subclass can
        // supply one that releases extra fields.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // The quoted field name only feeds the error raised when the id is missing from the
        // layout.
        target.mPayBtn = finder.castView(finder.findRequiredView(
                source, R.id.pay_btn, "field 'mPayBtn'"), R.id.pay_btn, "field 'mPayBtn'");
        target.rvPayWay = finder.castView(finder.findRequiredView(
                source, R.id.rv_pay_way, "field 'rvPayWay'"), R.id.rv_pay_way, "field 'rvPayWay'");
        target.mPaymentResultView = finder.castView(finder.findRequiredView(
                source, R.id.payment_fail_iv, "field 'mPaymentResultView'"), R.id.payment_fail_iv, "field 'mPaymentResultView'");
        // The tip and the list container are plain View fields, so no castView step is needed.
        target.mPaymentFailTips = finder.findRequiredView(
                source, R.id.payment_fail_tips, "field 'mPaymentFailTips'");
        target.mPayTypeList = finder.findRequiredView(
                source, R.id.pay_type_list, "field 'mPayTypeList'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends PaymentFailActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbind works once: the target is nulled below, so a second call throws instead of
            // silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        /**
         * Nulls exactly the fields bind filled, so the activity holds no views after unbinding.
         */
        protected void releaseViews(T target) {
            target.mPayBtn = null;
            target.rvPayWay = null;
            target.mPaymentResultView = null;
            target.mPaymentFailTips = null;
            target.mPayTypeList = null;
        }
    }
}
