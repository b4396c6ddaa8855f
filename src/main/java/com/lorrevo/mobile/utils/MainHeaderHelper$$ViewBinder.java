/*
 * Fills and clears MainHeaderHelper's view fields: bind looks up each required view by id in the
 * given source, assigns it, and returns an unbinder that later sets those same fields to null.
 * Fields are written directly, so they must stay accessible from this package.
 */
package com.lorrevo.mobile.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.WSImageView;

public class MainHeaderHelper$$ViewBinder<T extends MainHeaderHelper> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails, naming the quoted field, when the id is not found in source, so
        // every id here must exist in the bound layout.
        view = finder.findRequiredView(source, R.id.title_center_tips, "field 'mTitleCenterTips'");
        // castView converts to the declared field type, e.g. TextView for mTitleCenterTips;
        // mHeaderView, mSweepIv, mTopDivider and mPersonView are plain View fields and take the
        // found view as is.
        target.mTitleCenterTips = finder.castView(view, R.id.title_center_tips, "field 'mTitleCenterTips'");
        view = finder.findRequiredView(source, R.id.main_top_layout, "field 'mHeaderView'");
        target.mHeaderView = view;
        view = finder.findRequiredView(source, R.id.title_center_tv, "field 'mTitleCenterTv'");
        target.mTitleCenterTv = finder.castView(view, R.id.title_center_tv, "field 'mTitleCenterTv'");
        view = finder.findRequiredView(source, R.id.cart_num, "field 'mCartNum'");
        target.mCartNum = finder.castView(view, R.id.cart_num, "field 'mCartNum'");
        view = finder.findRequiredView(source, R.id.cart_tv, "field 'mCartTv'");
        target.mCartTv = finder.castView(view, R.id.cart_tv, "field 'mCartTv'");
        view = finder.findRequiredView(source, R.id.sweep_iv, "field 'mSweepIv'");
        target.mSweepIv = view;
        view = finder.findRequiredView(source, R.id.person_iv, "field 'mPersonIv'");
        target.mPersonIv = finder.castView(view, R.id.person_iv, "field 'mPersonIv'");
        view = finder.findRequiredView(source, R.id.top_divider, "field 'mTopDivider'");
        target.mTopDivider = view;
        view = finder.findRequiredView(source, R.id.person_layout, "field 'mPersonView'");
        target.mPersonView = view;
        return unbinder;
    }

    /**
     * Overridable so a subclass binder can supply an unbinder that releases additional fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MainHeaderHelper> implements Unbinder {
        private T target;
        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind throws, because target is nulled after the first release.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }
        protected void releaseViews(T target) {
            target.mTitleCenterTips = null;
            target.mHeaderView = null;
            target.mTitleCenterTv = null;
            target.mCartNum = null;
            target.mCartTv = null;
            target.mSweepIv = null;
            target.mPersonIv = null;
            target.mTopDivider = null;
            target.mPersonView = null;
        }
    }
}
