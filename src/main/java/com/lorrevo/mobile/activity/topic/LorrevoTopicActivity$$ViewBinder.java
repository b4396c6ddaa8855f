/*
 * Assigns the list and up button of a LorrevoTopicActivity from their resource ids and returns an
 * unbinder that sets both fields back to null.
 */
package com.lorrevo.mobile.activity.topic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

/**
 * @param <T> The target activity type
 */
public class LorrevoTopicActivity$$ViewBinder<T extends LorrevoTopicActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first and holds the target, so it can later clear exactly the
        // fields assigned below.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;

        view = finder.findRequiredView(source, R.id.content_rv, "field 'mContentRv'");
        target.mContentRv = finder.castView(view, R.id.content_rv, "field 'mContentRv'");
        view = finder.findRequiredView(source, R.id.up_btn, "field 'mUpBtn'");
        target.mUpBtn = finder.castView(view, R.id.up_btn, "field 'mUpBtn'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LorrevoTopicActivity> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Because target is nulled after the first call, a second unbind throws instead of
            // clearing the fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        /**
         * Must null the same fields that bind assigns, or a view would stay referenced after
         * unbind.
         */
        protected void clearViews(T target) {
            target.mContentRv = null;
            target.mUpBtn = null;
        }
    }
}
