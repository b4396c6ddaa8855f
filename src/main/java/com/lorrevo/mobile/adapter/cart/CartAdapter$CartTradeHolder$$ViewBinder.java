/*
 * Assigns the layout, radio, name, freight text and radio-area views of a
 * CartAdapter.CartTradeHolder from its row view, and returns an Unbinder that releases them. Two
 * of the five, trade_layout and cart_radio_layout, are plain View fields and skip castView.
 * cart_radio must be a CheckBox in the layout.
 */
package com.lorrevo.mobile.adapter.cart;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class CartAdapter$CartTradeHolder$$ViewBinder<T extends CartAdapter.CartTradeHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.trade_layout = finder.findRequiredView(source, R.id.trade_layout, "field 'trade_layout'");
        target.cart_radio = finder.castView(finder.findRequiredView(source, R.id.cart_radio, "field 'cart_radio'"), R.id.cart_radio, "field 'cart_radio'");
        target.trade_name = finder.castView(finder.findRequiredView(source, R.id.trade_name, "field 'trade_name'"), R.id.trade_name, "field 'trade_name'");
        target.freight_prompt = finder.castView(finder.findRequiredView(source, R.id.freight_prompt, "field 'freight_prompt'"), R.id.freight_prompt, "field 'freight_prompt'");
        // cart_radio_layout is the click target the adapter uses to toggle the trade; cart_radio
        // only shows the state through its background.
        target.cart_radio_layout = finder.findRequiredView(source, R.id.cart_radio_layout, "field 'cart_radio_layout'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends CartAdapter.CartTradeHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Calling unbind after the target has been dropped throws instead of silently doing
            // nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        protected void unbindViews(T target) {
            target.trade_layout = null;
            target.cart_radio = null;
            target.trade_name = null;
            target.freight_prompt = null;
            target.cart_radio_layout = null;
        }
    }
}
