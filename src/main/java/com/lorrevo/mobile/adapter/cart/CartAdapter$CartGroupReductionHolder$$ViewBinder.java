/*
 * Attaches the five views of a CartAdapter.CartGroupReductionHolder to its fields and returns an
 * Unbinder that detaches them. The unbinder keeps the holder only until unbind runs; after that
 * its target is null.
 */
package com.lorrevo.mobile.adapter.cart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class CartAdapter$CartGroupReductionHolder$$ViewBinder<T extends CartAdapter.CartGroupReductionHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.reduction_label = finder.castView(finder.findRequiredView(source, R.id.reduction_label, "field 'reduction_label'"), R.id.reduction_label, "field 'reduction_label'");
        target.reduction_des = finder.castView(finder.findRequiredView(source, R.id.reduction_des, "field 'reduction_des'"), R.id.reduction_des, "field 'reduction_des'");
        target.reduction_price = finder.castView(finder.findRequiredView(source, R.id.reduction_price, "field 'reduction_price'"), R.id.reduction_price, "field 'reduction_price'");
        target.add_gift = finder.castView(finder.findRequiredView(source, R.id.add_gift, "field 'add_gift'"), R.id.add_gift, "field 'add_gift'");
        // group_top is assigned without castView because its field is declared as a plain View,
        // while the four text fields above go through castView to their TextView type.
        target.group_top = finder.findRequiredView(source, R.id.group_top, "field 'group_top'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CartAdapter.CartGroupReductionHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Guards against a repeat call. Once the target has been dropped below, a second
            // unbind throws instead of clearing fields it no longer owns.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        protected void unbindViews(T target) {
            target.reduction_label = null;
            target.reduction_des = null;
            target.reduction_price = null;
            target.add_gift = null;
            target.group_top = null;
        }
    }
}
