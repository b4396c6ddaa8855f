/*
 * Finds the image, name and price views of a VideoHistoryGoodsHolder row by id and stores them in
 * the holder's three fields. It returns an unbinder that nulls those fields again. Each view is
 * found with findRequiredView and cast with castView. The unbinder keeps the holder until its one
 * permitted unbind.
 */
package com.lorrevo.mobile.adapter.beautylive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class VideoHistoryGoodsAdapter$VideoHistoryGoodsHolder$$ViewBinder<T extends VideoHistoryGoodsAdapter.VideoHistoryGoodsHolder>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Made first so it refers to the holder whose fields the lookups below fill.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg'");
        target.goodsImg = finder.<ImageView>castView(view, R.id.goods_img, "field 'goodsImg'");
        view = finder.findRequiredView(source, R.id.name_tv, "field 'nameTv'");
        target.nameTv = finder.<TextView>castView(view, R.id.name_tv, "field 'nameTv'");
        view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
        target.priceTv = finder.<TextView>castView(view, R.id.price_tv, "field 'priceTv'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends VideoHistoryGoodsAdapter.VideoHistoryGoodsHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind on the same binding throws, because the first one cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            releaseViews(target);
            target = null;
        }

        /**
         * Clears exactly the three fields that bind assigns, so both lists must stay in step.
         */
        protected void releaseViews(T target) {
            target.goodsImg = null;
            target.nameTv = null;
            target.priceTv = null;
        }
    }
}
