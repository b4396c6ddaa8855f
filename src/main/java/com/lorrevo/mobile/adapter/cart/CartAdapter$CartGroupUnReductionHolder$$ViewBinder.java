/*
 * Sets the label, description and add-button text views of a
 * CartAdapter.CartGroupUnReductionHolder from its row view and returns an Unbinder that resets
 * them to null. Field names and ids here match the holder's @BindView annotations one for one.
 */
package com.lorrevo.mobile.adapter.cart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class CartAdapter$CartGroupUnReductionHolder$$ViewBinder<T extends CartAdapter.CartGroupUnReductionHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.reduction_label = finder.castView(finder.findRequiredView(source, R.id.reduction_label, "field 'reduction_label'"), R.id.reduction_label, "field 'reduction_label'");
        target.reduction_des = finder.castView(finder.findRequiredView(source, R.id.reduction_des, "field 'reduction_des'"), R.id.reduction_des, "field 'reduction_des'");
        // add_reduction is cast to the holder's field type, which is TextView, so the layout's
        // view with this id must be a TextView.
        target.add_reduction = finder.castView(finder.findRequiredView(source, R.id.add_reduction, "field 'add_reduction'"), R.id.add_reduction, "field 'add_reduction'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CartAdapter.CartGroupUnReductionHolder> implements Unbinder {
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
            // Clears the same three fields that bind assigned, in the same order.
            target.reduction_label = null;
            target.reduction_des = null;
            target.add_reduction = null;
        }
    }
}
