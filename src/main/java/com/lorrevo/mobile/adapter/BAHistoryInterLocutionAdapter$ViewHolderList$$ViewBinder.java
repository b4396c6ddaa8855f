/*
 * Fills the six view fields of a BAHistoryInterLocutionAdapter.ViewHolderList from a source view
 * and returns an Unbinder that sets them back to null. bind finds each id through the Finder,
 * casts the view to the field's type and assigns it, then returns an InnerUnbinder holding the
 * target. unbind may be called only once; after that the holder no longer refers to its views.
 */
package com.lorrevo.mobile.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class BAHistoryInterLocutionAdapter$ViewHolderList$$ViewBinder<T extends BAHistoryInterLocutionAdapter.ViewHolderList> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, T target, Object source) {
        // The unbinder is created before any lookup but is returned only after all six fields are
        // assigned, so if a lookup throws, the caller gets no Unbinder.
        InnerUnbinder<T> inner = createUnbinder(target);
        View view;
        // findRequiredView throws, naming the field, when the id is missing from source, so every
        // id here must exist in the item layout.
        view = finder.findRequiredView(source, R.id.item_answer_user_image, "field 'itemAnswerUserImage'");
        target.itemAnswerUserImage = finder.castView(view, R.id.item_answer_user_image, "field 'itemAnswerUserImage'");
        view = finder.findRequiredView(source, R.id.item_answer_name, "field 'itemAnswerName'");
        target.itemAnswerName = finder.castView(view, R.id.item_answer_name, "field 'itemAnswerName'");
        view = finder.findRequiredView(source, R.id.item_answer_time, "field 'itemAnswerTime'");
        target.itemAnswerTime = finder.castView(view, R.id.item_answer_time, "field 'itemAnswerTime'");
        view = finder.findRequiredView(source, R.id.item_answer_newest_news, "field 'itemAnswerNewestNews'");
        target.itemAnswerNewestNews = finder.castView(view, R.id.item_answer_newest_news, "field 'itemAnswerNewestNews'");
        view = finder.findRequiredView(source, R.id.shopping_cart_num, "field 'shoppingCartNum'");
        target.shoppingCartNum = finder.castView(view, R.id.shopping_cart_num, "field 'shoppingCartNum'");
        view = finder.findRequiredView(source, R.id.item_answer_r_layout, "field 'itemAnswerRLayout'");
        target.itemAnswerRLayout = finder.castView(view, R.id.item_answer_r_layout, "field 'itemAnswerRLayout'");
        return inner;
    }

    /**
     * This protected hook lets a subclass binder return its own InnerUnbinder subclass, for
     * example one that also clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends BAHistoryInterLocutionAdapter.ViewHolderList> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbinder that has already been used, so a second unbind
            // throws instead of quietly doing nothing.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            unbindFields(this.target);
            this.target = null;
        }

        protected void unbindFields(T target) {
            target.itemAnswerUserImage = null;
            target.itemAnswerName = null;
            target.itemAnswerTime = null;
            target.itemAnswerNewestNews = null;
            target.shoppingCartNum = null;
            target.itemAnswerRLayout = null;
        }
    }
}
