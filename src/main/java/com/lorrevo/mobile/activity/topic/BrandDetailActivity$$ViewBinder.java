/*
 * Looks up the three views of a BrandDetailActivity by resource id and assigns them to its fields,
 * then returns an unbinder that later sets those same fields back to null. Each lookup pairs
 * findRequiredView with castView and passes the same field description to both, so a missing or
 * wrongly typed view can be reported by field name.
 */
package com.lorrevo.mobile.activity.topic;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;

/**
 * @param <T> The target activity type
 */
public class BrandDetailActivity$$ViewBinder<T extends BrandDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first and holds the target, so unbind can later clear exactly
        // the fields assigned below.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;

        view = finder.findRequiredView(source, R.id.content_rv, "field 'mContentRv'");
        target.mContentRv = finder.castView(view, R.id.content_rv, "field 'mContentRv'");
        view = finder.findRequiredView(source, R.id.big_bg_img, "field 'mBgImage'");
        target.mBgImage = finder.castView(view, R.id.big_bg_img, "field 'mBgImage'");
        view = finder.findRequiredView(source, R.id.up_btn, "field 'mUpBtn'");
        target.mUpBtn = finder.castView(view, R.id.up_btn, "field 'mUpBtn'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends BrandDetailActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first call, so a second unbind throws and clearViews runs
            // at most once per bind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        /**
         * Must null the same fields that bind assigns; a field set in bind but left out here would
         * keep its view after unbind.
         */
        protected void clearViews(T target) {
            target.mContentRv = null;
            target.mBgImage = null;
            target.mUpBtn = null;
        }
    }
}
