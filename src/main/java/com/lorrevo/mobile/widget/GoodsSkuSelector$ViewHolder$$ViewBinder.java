/*
 * Assigns the selector's main view holder fields from the inflated selector layout: the image, the
 * tip texts, three price texts, the row container, the quantity controls and the confirm and
 * cancel buttons. Every id is required. Each view is cast to its field type, except the cancel
 * button, which is stored as a plain View. The unbinder sets all twelve fields back to null. The
 * add, minus, confirm, cancel and image ids are the same views that the selector's click binder
 * attaches listeners to.
 */
package com.lorrevo.mobile.widget;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class GoodsSkuSelector$ViewHolder$$ViewBinder<T extends GoodsSkuSelector.ViewHolder> implements ViewBinder<T> {


    @Override public Unbinder bind(final Finder finder, final T target,
        Object source) {
        // The unbinder is created before any lookup. If one required view is missing, bind throws
        // and the unbinder is never returned.
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.goods_img, "field 'goodsImg'");
        // goodsImg is the view that QcsImageLoader draws into and that opens the photo viewer when
        // tapped.
        target.goodsImg = finder.castView(view, R.id.goods_img, "field 'goodsImg'");
        view = finder.findRequiredView(source, R.id.select_tips_tv, "field 'selectTipsTv'");
        target.selectTipsTv = finder.castView(view, R.id.select_tips_tv, "field 'selectTipsTv'");
        view = finder.findRequiredView(source, R.id.selected_sku_tv, "field 'selectedSkuTv'");
        target.selectedSkuTv = finder.castView(view, R.id.selected_sku_tv, "field 'selectedSkuTv'");
        view = finder.findRequiredView(source, R.id.price_tv, "field 'priceTv'");
        target.priceTv = finder.castView(view, R.id.price_tv, "field 'priceTv'");
        view = finder.findRequiredView(source, R.id.store_price_tv, "field 'storePriceTv'");
        target.storePriceTv = finder.castView(view, R.id.store_price_tv, "field 'storePriceTv'");
        view = finder.findRequiredView(source, R.id.vip_price_tv, "field 'vipPriceTv'");
        target.vipPriceTv = finder.castView(view, R.id.vip_price_tv, "field 'vipPriceTv'");
        view = finder.findRequiredView(source, R.id.goods_sku_ll, "field 'goodsSkuLl'");
        // goodsSkuLl holds one inflated row per spec. renderGoods empties it and fills it again.
        target.goodsSkuLl = finder.castView(view, R.id.goods_sku_ll, "field 'goodsSkuLl'");
        view = finder.findRequiredView(source, R.id.minus_btn, "field 'minusBtn'");
        target.minusBtn = finder.castView(view, R.id.minus_btn, "field 'minusBtn'");
        view = finder.findRequiredView(source, R.id.count_tv, "field 'countTv'");
        // countTv holds the current quantity as plain digits. The selector parses this text back
        // into an int on every add, minus and confirm.
        target.countTv = finder.castView(view, R.id.count_tv, "field 'countTv'");
        view = finder.findRequiredView(source, R.id.add_btn, "field 'addBtn'");
        target.addBtn = finder.castView(view, R.id.add_btn, "field 'addBtn'");
        view = finder.findRequiredView(source, R.id.confirm_btn, "field 'confirmBtn'");
        // confirmBtn's tag acts as a mode switch. selectSkuValue sets it to null for add-to-cart
        // and to a new object for subscribe.
        target.confirmBtn = finder.castView(view, R.id.confirm_btn, "field 'confirmBtn'");
        view = finder.findRequiredView(source, R.id.cancel_btn, "field 'mCancelBtn'");
        // The field is declared as View, so the found view is assigned without a castView check.
        target.mCancelBtn = view;
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(
        T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends GoodsSkuSelector.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * The target is set to null after the first call, so unbind can run only once. A repeat
         * call throws.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * After this, any selector method that reads viewHolder fields would hit null. That
         * includes renderGoods, selectSkuValue and updateCount.
         */
        protected void unbind(T target) {
            target.goodsImg = null;
            target.selectTipsTv = null;
            target.selectedSkuTv = null;
            target.priceTv = null;
            target.storePriceTv = null;
            target.vipPriceTv = null;
            target.goodsSkuLl = null;
            target.minusBtn = null;
            target.countTv = null;
            target.addBtn = null;
            target.confirmBtn = null;
            target.mCancelBtn = null;
        }
    }
}
