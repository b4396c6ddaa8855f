/*
 * Binds the four views of a cart trade row to their fields on a holder, and later clears them.
 * bind looks up each required view by id inside the source, casts it to the field's declared type
 * and stores it on the target. It returns an unbinder that was built before the lookups. Calling
 * unbind on that unbinder nulls the same four fields, and it can be called only once.
 */
package com.lorrevo.mobile.adapter.cart;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.WSImageView;

public class CartTradeAdapter$TradeViewHolder$$ViewBinder<T extends com.lorrevo.mobile.adapter.cart.CartTradeAdapter.TradeViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder captures the target up front, so it can clear the fields later whatever
        // order they are assigned in below.
        Unbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws when the id is missing from the source; the description names
        // the field so the message shows which binding failed.
        view = finder.findRequiredView(source, R.id.icon, "field 'trade_icon'");
        target.trade_icon = finder.castView(view, R.id.icon, "field 'trade_icon'");
        view = finder.findRequiredView(source, R.id.trade_name, "field 'trade_name'");
        target.trade_name = finder.castView(view, R.id.trade_name, "field 'trade_name'");
        view = finder.findRequiredView(source, R.id.trade_count, "field 'trade_count'");
        target.trade_count = finder.castView(view, R.id.trade_count, "field 'trade_count'");
        view = finder.findRequiredView(source, R.id.trade_selected, "field 'trade_selected'");
        target.trade_selected = finder.castView(view, R.id.trade_selected, "field 'trade_selected'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends com.lorrevo.mobile.adapter.cart.CartTradeAdapter.TradeViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbinder that has already run, so a second unbind throws
            // instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        /**
         * This list must match the fields assigned in bind, or a field would keep its view after
         * unbinding.
         */
        protected void clearFields(T target) {
            target.trade_icon = null;
            target.trade_name = null;
            target.trade_count = null;
            target.trade_selected = null;
        }
    }
}
