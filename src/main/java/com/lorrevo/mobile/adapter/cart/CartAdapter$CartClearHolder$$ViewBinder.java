/*
 * Fills the single view field of a CartAdapter.CartClearHolder from its row view and returns an
 * Unbinder that clears that field again, following the ButterKnife ViewBinder contract.
 */
package com.lorrevo.mobile.adapter.cart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class CartAdapter$CartClearHolder$$ViewBinder<T extends CartAdapter.CartClearHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // The lookup uses R.id.clear_product and fails with the quoted field name if the layout
        // lacks that id; no cast is needed because the field is a plain View.
        target.mClearProduct = finder.findRequiredView(source, R.id.clear_product, "field 'mClearProduct'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CartAdapter.CartClearHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        protected void unbindViews(T target) {
            target.mClearProduct = null;
        }
    }
}
