/*
 * Fills a sku row holder's two fields, the spec name text and the value grid, from the row view
 * passed as source. The returned unbinder sets both fields back to null.
 */
package com.lorrevo.mobile.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.utils.ui.widget.FixGridLayout;

public class GoodsSkuSelector$SkuLineHolder$$ViewBinder<T extends GoodsSkuSelector.SkuLineHolder> implements ViewBinder<T> {


    @Override public Unbinder bind(final Finder finder, final T target,
        Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.sku_name_tv, "field 'skuTypeNameTv'");
        // castView converts the found view to the field's declared type. A layout whose view under
        // this id has another type makes the bind fail.
        target.skuTypeNameTv = finder.castView(view, R.id.sku_name_tv, "field 'skuTypeNameTv'");
        view = finder.findRequiredView(source, R.id.sku_values_fg, "field 'valueFg'");
        // The grid is a FixGridLayout. GoodsSkuSelector later sets a SkuLineAdapter and an item
        // click listener on it.
        target.valueFg = finder.castView(view, R.id.sku_values_fg, "field 'valueFg'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(
        T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends GoodsSkuSelector.SkuLineHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * The target is cleared after the first unbind, so calling unbind a second time throws
         * IllegalStateException.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * After this runs, any code that still reads skuTypeNameTv or valueFg on the holder gets
         * null.
         */
        protected void unbind(T target) {
            target.skuTypeNameTv = null;
            target.valueFg = null;
        }
    }
}
