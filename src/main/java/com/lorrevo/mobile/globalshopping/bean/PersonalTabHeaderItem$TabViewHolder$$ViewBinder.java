/*
 * Binds the graphTab and detailTab image views of a TabViewHolder to their ids under the source,
 * and returns an unbinder that nulls both fields. bind creates the InnerUnbinder first, then looks
 * up each required view and casts it. The unbinder holds the holder until its single allowed
 * unbind.
 */
package com.lorrevo.mobile.globalshopping.bean;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class PersonalTabHeaderItem$TabViewHolder$$ViewBinder<T extends PersonalTabHeaderItem.TabViewHolder>
    implements ViewBinder<T> {

    public PersonalTabHeaderItem$TabViewHolder$$ViewBinder() {
    }

    @Override
    public Unbinder bind(Finder finder, T holder, Object source) {
        // createUnbinder is protected, so a subclass can supply an unbinder that clears more
        // fields.
        InnerUnbinder<T> innerunbinder = createUnbinder(holder);
        // findRequiredView fails with a message naming the field when the id is missing from the
        // layout.
        holder.graphTab = finder.castView(finder.findRequiredView(source, R.id.ba_buyer_tab_graph, "field 'graphTab'"), R.id.ba_buyer_tab_graph, "field 'graphTab'");
        holder.detailTab = finder.castView(finder.findRequiredView(source, R.id.ba_buyer_tab_detail, "field 'detailTab'"), R.id.ba_buyer_tab_detail, "field 'detailTab'");
        return innerunbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T holder) {
        return new InnerUnbinder<>(holder);
    }

    protected static class InnerUnbinder<T extends PersonalTabHeaderItem.TabViewHolder> implements Unbinder {

        private T target;

        @Override
        public final void unbind() {
            // A null target means unbind already ran, so repeating the call throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                clearViews(target);
                target = null;
                return;
            }
        }

        /**
         * Must clear exactly the two fields that bind assigns.
         */
        protected void clearViews(T holder) {
            holder.graphTab = null;
            holder.detailTab = null;
        }

        protected InnerUnbinder(T holder) {
            target = holder;
        }
    }
}
