/*
 * Assigns the image, name, quantity, spec, price, divider and bottom-margin views of a
 * CartAdapter.CartWholeHolder and returns an Unbinder that nulls the same seven fields. The set
 * resembles the valid-product holder's but has no selection, tax, tips or edit views.
 */
package com.lorrevo.mobile.adapter.cart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class CartAdapter$CartWholeHolder$$ViewBinder<T extends CartAdapter.CartWholeHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.icon_iv = finder.castView(finder.findRequiredView(source, R.id.icon_iv, "field 'icon_iv'"), R.id.icon_iv, "field 'icon_iv'");
        target.name_tv = finder.castView(finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'"), R.id.name_tv, "field 'name_tv'");
        target.num_tv = finder.castView(finder.findRequiredView(source, R.id.num_tv, "field 'num_tv'"), R.id.num_tv, "field 'num_tv'");
        // sku_tv comes from R.id.cart_sku, so the id and the field name differ; the description
        // passed along names the field.
        target.sku_tv = finder.castView(finder.findRequiredView(source, R.id.cart_sku, "field 'sku_tv'"), R.id.cart_sku, "field 'sku_tv'");
        target.price_tv = finder.castView(finder.findRequiredView(source, R.id.price_tv, "field 'price_tv'"), R.id.price_tv, "field 'price_tv'");
        // cart_lines and margin_bottom are plain Views that this binder does not cast; the adapter
        // toggles margin_bottom's visibility.
        target.cart_lines = finder.findRequiredView(source, R.id.cart_lines, "field 'cart_lines'");
        target.margin_bottom = finder.findRequiredView(source, R.id.margin_bottom, "field 'margin_bottom'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CartAdapter.CartWholeHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The null target left by an earlier unbind turns a second call into an
            // IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        protected void unbindViews(T target) {
            target.icon_iv = null;
            target.name_tv = null;
            target.num_tv = null;
            target.sku_tv = null;
            target.price_tv = null;
            target.cart_lines = null;
            target.margin_bottom = null;
        }
    }
}
