/*
 * Binds the four views of a CartAdapter.CartCrosswiseProductHolder by resource id: the label, the
 * title, the button and the nested list. It then returns an Unbinder that nulls the same four
 * fields. bind and unbindViews must name the same fields, or a released holder keeps a view
 * reference.
 */
package com.lorrevo.mobile.adapter.cart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class CartAdapter$CartCrosswiseProductHolder$$ViewBinder<T extends CartAdapter.CartCrosswiseProductHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // Each line first finds the view by id, failing with the quoted field name when it is
        // absent. It then casts the view to the declared field type, so a layout whose view has
        // another type fails here rather than later during binding.
        target.label_tv = finder.castView(finder.findRequiredView(source, R.id.label_tv, "field 'label_tv'"), R.id.label_tv, "field 'label_tv'");
        target.title_left_tv = finder.castView(finder.findRequiredView(source, R.id.title_left_tv, "field 'title_left_tv'"), R.id.title_left_tv, "field 'title_left_tv'");
        target.selected_btn = finder.castView(finder.findRequiredView(source, R.id.selected_btn, "field 'selected_btn'"), R.id.selected_btn, "field 'selected_btn'");
        target.recyclerview = finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field 'recyclerview'"), R.id.recyclerview, "field 'recyclerview'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CartAdapter.CartCrosswiseProductHolder> implements Unbinder {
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
            target.label_tv = null;
            target.title_left_tv = null;
            target.selected_btn = null;
            target.recyclerview = null;
        }
    }
}
