/*
 * Binds the selector's five clickable views, which are cancel, add, minus, confirm and the goods
 * image, to its single onClick(View) method. bind looks up each id under source, keeps the view in
 * the unbinder and attaches a debouncing listener that forwards the tapped view. The returned
 * unbinder detaches those listeners when it is unbound.
 */
package com.lorrevo.mobile.widget;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;

public class GoodsSkuSelector$$ViewBinder<T extends GoodsSkuSelector> implements ViewBinder<T> {


    /**
     * Each of the five ids must exist under source, because findRequiredView fails when one is
     * missing and puts the quoted description in its message. All five listeners call the same
     * target method, so onClick tells the buttons apart by view id.
     */
    @Override public Unbinder bind(final Finder finder, final T target,
        Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.cancel_btn, "method 'onClick'");
        unbinder.cancelView = view;
        // ButterKnife's debouncing listener drops a repeat click that arrives before it re-enables
        // itself. The selector also has its own 500 ms check for confirm on top of this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.add_btn, "method 'onClick'");
        unbinder.addView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.minus_btn, "method 'onClick'");
        unbinder.minusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.confirm_btn, "method 'onClick'");
        unbinder.confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.goods_img, "method 'onClick'");
        unbinder.goodsImgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * This protected hook lets a subclass supply its own unbinder type. bind always uses whatever
     * this method returns.
     */
    protected InnerUnbinder<T> createUnbinder(
        T target) {
        return new InnerUnbinder(target);
    }

    /**
     * The unbinder holds the views itself because this binder only attaches listeners and does not
     * assign any field on the selector.
     */
    protected static class InnerUnbinder<T extends GoodsSkuSelector> implements Unbinder {
        View cancelView;

        View addView;

        View minusView;

        View confirmView;

        View goodsImgView;

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        /**
         * Unbinding works only once, because target is set to null afterwards. A second call
         * throws instead of clearing listeners again.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Only the click listeners are removed. The unbinder keeps its references to the views.
         */
        protected void unbind(T target) {
                cancelView.setOnClickListener(null);
                addView.setOnClickListener(null);
                minusView.setOnClickListener(null);
                confirmView.setOnClickListener(null);
                goodsImgView.setOnClickListener(null);
        }
    }
}
