/*
 * Binds the seven view fields of a BuyGiftActivity to views looked up by id in a source, and
 * returns an unbinder that later nulls those same fields. bind first builds the unbinder through
 * the overridable createUnbinder, then fetches each required view. It casts the ones whose field
 * type is narrower than View. The unbinder holds the target until unbind clears the fields and
 * drops the reference, so unbinding works only once.
 */
package com.lorrevo.mobile.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class BuyGiftActivity$$ViewBinder<T extends BuyGiftActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup, and a subclass can override createUnbinder to
        // return one that clears extra fields.
        BuyGiftActivity$$ViewBinder.InnerUnbinder<T> unbinder = this.createUnbinder(target);
        target.parent_layout = finder.findRequiredView(source, R.id.parent_layout, "field \'parent_layout\'");
        target.content_layout = finder.findRequiredView(source, R.id.content_layout, "field \'content_layout\'");
        // castView converts the found View to the field's type; the id and field description are
        // passed again so a type mismatch is reported against this field.
        target.mRecyclerView = finder.castView(finder.findRequiredView(source, R.id.recyclerview, "field \'mRecyclerView\'"), R.id.recyclerview, "field \'mRecyclerView\'");
        target.mCloseBtn = finder.findRequiredView(source, R.id.close_btn, "field \'mCloseBtn\'");
        target.mEmptyView = finder.findRequiredView(source, R.id.empty_view, "field \'mEmptyView\'");
        target.mOkBtn = finder.findRequiredView(source, R.id.ok_btn, "field \'mOkBtn\'");
        target.mTitleLeftTv = finder.castView(finder.findRequiredView(source, R.id.title_left_tv, "field \'mTitleLeftTv\'"), R.id.title_left_tv, "field \'mTitleLeftTv\'");
        return unbinder;
    }

    protected BuyGiftActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new BuyGiftActivity$$ViewBinder.InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends BuyGiftActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind finds target already null and throws instead of clearing twice.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        protected void clearViews(T target) {
            target.parent_layout = null;
            target.content_layout = null;
            target.mRecyclerView = null;
            target.mCloseBtn = null;
            target.mEmptyView = null;
            target.mOkBtn = null;
            target.mTitleLeftTv = null;
        }
    }
}
