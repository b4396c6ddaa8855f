/*
 * Populates all eighteen view fields of a CartAdapter.CartValidProductHolder and returns an
 * Unbinder that sets each one back to null. The fields cover selection, image, name, spec, price,
 * quantity, the tax row, activity tips, and the normal and edit layouts. bind and unbindViews list
 * the same fields in the same order, so a missing pair is easy to spot when the holder gains or
 * loses a view.
 */
package com.lorrevo.mobile.adapter.cart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class CartAdapter$CartValidProductHolder$$ViewBinder<T extends CartAdapter.CartValidProductHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.cart_radio = finder.castView(finder.findRequiredView(source, R.id.cart_radio, "field 'cart_radio'"), R.id.cart_radio, "field 'cart_radio'");
        target.cart_radio_layout = finder.findRequiredView(source, R.id.cart_radio_layout, "field 'cart_radio_layout'");
        target.icon_iv = finder.castView(finder.findRequiredView(source, R.id.icon_iv, "field 'icon_iv'"), R.id.icon_iv, "field 'icon_iv'");
        target.name_tv = finder.castView(finder.findRequiredView(source, R.id.name_tv, "field 'name_tv'"), R.id.name_tv, "field 'name_tv'");
        // sku_tv is found through R.id.cart_sku. The description string names the field, not the
        // id, so a missing view is reported as sku_tv.
        target.sku_tv = finder.castView(finder.findRequiredView(source, R.id.cart_sku, "field 'sku_tv'"), R.id.cart_sku, "field 'sku_tv'");
        target.price_tv = finder.castView(finder.findRequiredView(source, R.id.price_tv, "field 'price_tv'"), R.id.price_tv, "field 'price_tv'");
        target.num_tv = finder.castView(finder.findRequiredView(source, R.id.num_tv, "field 'num_tv'"), R.id.num_tv, "field 'num_tv'");
        // cart_item_lines uses R.id.cart_lines, and activity_tips below uses R.id.cart_item_tips:
        // two more places where the field name and the id differ.
        target.cart_item_lines = finder.findRequiredView(source, R.id.cart_lines, "field 'cart_item_lines'");
        // cart_num_layout is cast to the holder's VariableTextView type and activity_tips to
        // RecyclerView, so the layout must supply views of those classes under these ids.
        target.cart_num_layout = finder.castView(finder.findRequiredView(source, R.id.cart_num_layout, "field 'cart_num_layout'"), R.id.cart_num_layout, "field 'cart_num_layout'");
        target.activity_tips = finder.castView(finder.findRequiredView(source, R.id.cart_item_tips, "field 'activity_tips'"), R.id.cart_item_tips, "field 'activity_tips'");
        target.margin_bottom = finder.findRequiredView(source, R.id.margin_bottom, "field 'margin_bottom'");
        // tax_price_layout, margin_bottom, nomarl_layout, edit_layout and icon_del stay plain View
        // references, because the adapter only toggles their visibility or listens for clicks on
        // them.
        target.tax_price_layout = finder.findRequiredView(source, R.id.tax_price_layout, "field 'tax_price_layout'");
        target.tax_arrows = finder.castView(finder.findRequiredView(source, R.id.tax_arrows, "field 'tax_arrows'"), R.id.tax_arrows, "field 'tax_arrows'");
        target.tax_tv = finder.castView(finder.findRequiredView(source, R.id.tax_tv, "field 'tax_tv'"), R.id.tax_tv, "field 'tax_tv'");
        target.tax_price = finder.castView(finder.findRequiredView(source, R.id.tax_price, "field 'tax_price'"), R.id.tax_price, "field 'tax_price'");
        target.nomarl_layout = finder.findRequiredView(source, R.id.nomarl_layout, "field 'nomarl_layout'");
        target.edit_layout = finder.findRequiredView(source, R.id.edit_layout, "field 'edit_layout'");
        target.icon_del = finder.findRequiredView(source, R.id.icon_del, "field 'icon_del'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CartAdapter.CartValidProductHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds the target already null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        protected void unbindViews(T target) {
            // Clears every field that bind set, so a detached holder keeps no view from its old
            // layout.
            target.cart_radio = null;
            target.cart_radio_layout = null;
            target.icon_iv = null;
            target.name_tv = null;
            target.sku_tv = null;
            target.price_tv = null;
            target.num_tv = null;
            target.cart_item_lines = null;
            target.cart_num_layout = null;
            target.activity_tips = null;
            target.margin_bottom = null;
            target.tax_price_layout = null;
            target.tax_arrows = null;
            target.tax_tv = null;
            target.tax_price = null;
            target.nomarl_layout = null;
            target.edit_layout = null;
            target.icon_del = null;
        }
    }
}
