/*
 * Connects eight views of a CartAdapter.CartInvalidHolder to the holder's fields: the status,
 * image, name, spec, price, divider, delete icon and normal layout. It returns an Unbinder that
 * later nulls them. Text and image views go through castView, while the divider, the delete icon
 * and the layout stay plain View references.
 */
package com.lorrevo.mobile.adapter.cart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class CartAdapter$CartInvalidHolder$$ViewBinder<T extends CartAdapter.CartInvalidHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.cart_histroy_state_tv = finder.castView(finder.findRequiredView(source, R.id.cart_histroy_state_tv, "field 'cart_histroy_state_tv'"), R.id.cart_histroy_state_tv, "field 'cart_histroy_state_tv'");
        target.icon_iv = finder.castView(finder.findRequiredView(source, R.id.icon_iv, "field 'icon_iv'"), R.id.icon_iv, "field 'icon_iv'");
        target.name_tv = finder.castView(finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'"), R.id.name_tv, "field 'name_tv'");
        // The spec field is named sku_tv but its id is R.id.cart_sku. The quoted description uses
        // the field name, so a lookup failure reports sku_tv, not the id.
        target.sku_tv = finder.castView(finder.findRequiredView(source, R.id.cart_sku, "field 'sku_tv'"), R.id.cart_sku, "field 'sku_tv'");
        target.price_tv = finder.castView(finder.findRequiredView(source, R.id.price_tv, "field 'price_tv'"), R.id.price_tv, "field 'price_tv'");
        target.cart_clear_item_lines = finder.findRequiredView(source, R.id.cart_clear_item_lines, "field 'cart_clear_item_lines'");
        target.icon_del = finder.findRequiredView(source, R.id.icon_del, "field 'icon_del'");
        target.nomarl_layout = finder.findRequiredView(source, R.id.nomarl_layout, "field 'nomarl_layout'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CartAdapter.CartInvalidHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Because the target is set to null once the views are cleared, a second call to
            // unbind lands here and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        protected void unbindViews(T target) {
            // Every field that bind assigned is reset here, including sku_tv, which was found
            // through R.id.cart_sku.
            target.cart_histroy_state_tv = null;
            target.icon_iv = null;
            target.name_tv = null;
            target.sku_tv = null;
            target.price_tv = null;
            target.cart_clear_item_lines = null;
            target.icon_del = null;
            target.nomarl_layout = null;
        }
    }
}
