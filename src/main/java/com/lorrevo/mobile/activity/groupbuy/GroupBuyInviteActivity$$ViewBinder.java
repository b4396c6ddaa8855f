/*
 * Binds the invite activity's views by resource id onto its fields and routes clicks on both
 * buttons to the activity's onClick. It returns an unbinder that keeps the two button views so it
 * can detach their listeners later. The unbinder can be used once; a second unbind throws.
 */
package com.lorrevo.mobile.activity.groupbuy;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class GroupBuyInviteActivity$$ViewBinder<T extends GroupBuyInviteActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each button view can be recorded on it as soon as it is
        // found. createUnbinder is protected, so a subclass binder can supply its own unbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.mContentRv = finder.castView(finder.findRequiredView(source, R.id.content_rv, "field 'mContentRv'"), R.id.content_rv, "field 'mContentRv'");
        View view;
        // The description string names both the field and the click method. It is the text used to
        // report a missing required view.
        view = finder.findRequiredView(source, R.id.more_btn, "field 'mMoreBtn' and method 'onClick'");
        target.mMoreBtn = finder.castView(view, R.id.more_btn, "field 'mMoreBtn'");
        unbinder.moreBtnView = view;
        // Butter Knife's debouncing listener drops a click that arrives while an earlier one is
        // still being dispatched, so a double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = finder.findRequiredView(source, R.id.invite_btn, "field 'mInviteBtn' and method 'onClick'");
        target.mInviteBtn = finder.castView(view, R.id.invite_btn, "field 'mInviteBtn'");
        unbinder.inviteBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These two fields are typed as plain View, so no cast step is needed.
        target.dividerV = finder.findRequiredView(source, R.id.divider_v, "field 'dividerV'");
        target.moreLL = finder.findRequiredView(source, R.id.button_ll, "field 'moreLL'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target and the views that received click listeners, because unbind must reach them
     * after the target's fields are cleared.
     */
    protected static class InnerUnbinder<T extends GroupBuyInviteActivity> implements Unbinder {
        private T target;
        View moreBtnView;
        View inviteBtnView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // unbind nulls target after the first run, so a repeated call fails here instead of
            // touching cleared fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null;
        }

        /**
         * Clearing the listeners drops the anonymous listeners' references to the target along
         * with the field references.
         */
        protected void unbindViews(T target) {
            target.mContentRv = null;
            moreBtnView.setOnClickListener(null);
            target.mMoreBtn = null;
            inviteBtnView.setOnClickListener(null);
            target.mInviteBtn = null;
            target.dividerV = null;
            target.moreLL = null;
        }
    }
}
