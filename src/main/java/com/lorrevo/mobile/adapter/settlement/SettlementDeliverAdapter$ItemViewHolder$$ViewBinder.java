/*
 * Binds the two view fields of SettlementDeliverAdapter.ItemViewHolder for ButterKnife. bind finds
 * each required view by id in source, casts it to the field's type, assigns it and returns an
 * InnerUnbinder. unbind on that object nulls both fields and drops the target, so a second unbind
 * throws IllegalStateException.
 */
package com.lorrevo.mobile.adapter.settlement;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.flowlayout.TagFlowLayout;

public class SettlementDeliverAdapter$ItemViewHolder$$ViewBinder<T extends SettlementDeliverAdapter.ItemViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws when the id is absent from the inflated layout; the description
        // string names the field in that error.
        view = finder.findRequiredView(source, R.id.product_recyclerview, "field 'product_recyclerview'");
        target.product_recyclerview = finder.castView(view, R.id.product_recyclerview, "field 'product_recyclerview'");
        view = finder.findRequiredView(source, R.id.delivery_flow, "field 'delivery_flow'");
        target.delivery_flow = finder.castView(view, R.id.delivery_flow, "field 'delivery_flow'");
        return unbinder;
    }

    /**
     * Overridable so a subclass can return an unbinder that clears further fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    /** Simplest unbinder, nulls all {@code target}'s fields for GC and does nothing else. */
    protected static class InnerUnbinder<T extends SettlementDeliverAdapter.ItemViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.product_recyclerview = null;
            target.delivery_flow = null;
        }
    }
}
