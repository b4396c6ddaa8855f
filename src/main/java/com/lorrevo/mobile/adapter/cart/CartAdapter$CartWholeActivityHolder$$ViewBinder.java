/*
 * Binds the label, title and button text views of a CartAdapter.CartWholeActivityHolder and
 * returns an Unbinder that clears them. The crosswise holder's binder uses the same three field
 * names and ids, but this one is typed to the whole-activity holder and stops at those three.
 */
package com.lorrevo.mobile.adapter.cart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class CartAdapter$CartWholeActivityHolder$$ViewBinder<T extends CartAdapter.CartWholeActivityHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.label_tv = finder.castView(finder.findRequiredView(source, R.id.label_tv, "field 'label_tv'"), R.id.label_tv, "field 'label_tv'");
        target.title_left_tv = finder.castView(finder.findRequiredView(source, R.id.title_left_tv, "field 'title_left_tv'"), R.id.title_left_tv, "field 'title_left_tv'");
        // selected_btn is cast to the holder's TextView type; the adapter uses it as a button by
        // attaching a click listener.
        target.selected_btn = finder.castView(finder.findRequiredView(source, R.id.selected_btn, "field 'selected_btn'"), R.id.selected_btn, "field 'selected_btn'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CartAdapter.CartWholeActivityHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // unbind may be called only once; this null check catches a repeat call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        protected void unbindViews(T target) {
            target.label_tv = null;
            target.title_left_tv = null;
            target.selected_btn = null;
        }
    }
}
