/*
 * Binds the return-goods details screen's views and its submit click to a
 * ReturnGoodsDetailsActivity. bind() looks up each required view by id from the source, casts it
 * to the field's type and stores it on the target. It also wires the submit button to a click
 * listener. The returned InnerUnbinder keeps the target and the submit button, so that unbind()
 * can later null those fields and detach that listener. bind() has to run after the layout is
 * inflated, because every lookup is required.
 */
package com.lorrevo.mobile.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.widget.AddAndSubView;
import com.lorrevo.mobile.widget.ExpressionEditText;
import com.lorrevo.mobile.widget.WSImageView;

public class ReturnGoodsDetailsActivity$$ViewBinder<T extends ReturnGoodsDetailsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so that bind() can store the submit button on it;
        // clearFields needs that button to detach the listener.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        T t = target;
        // findRequiredView throws if the id is missing from the layout, and castView throws if the
        // view is not of the field's type, so a layout change that drops or retypes one of these
        // views fails here at bind time.
        t.returnGoodsDetailsSubview = finder.castView(finder.findRequiredView(source, R.id.return_goods_details_subview, "field 'returnGoodsDetailsSubview'"), R.id.return_goods_details_subview, "field 'returnGoodsDetailsSubview'");
        t.orderItemCommodityImage = finder.castView(finder.findRequiredView(source, R.id.order_item_commodity_image, "field 'orderItemCommodityImage'"), R.id.order_item_commodity_image, "field 'orderItemCommodityImage'");
        t.orderItemCommodityTitle = finder.castView(finder.findRequiredView(source, R.id.order_item_commodity_title, "field 'orderItemCommodityTitle'"), R.id.order_item_commodity_title, "field 'orderItemCommodityTitle'");
        t.orderItemCommoditySpecifications = finder.castView(finder.findRequiredView(source, R.id.order_item_commodity_specifications, "field 'orderItemCommoditySpecifications'"), R.id.order_item_commodity_specifications, "field 'orderItemCommoditySpecifications'");
        t.orderItemCommodityPrice = finder.castView(finder.findRequiredView(source, R.id.order_item_commodity_price, "field 'orderItemCommodityPrice'"), R.id.order_item_commodity_price, "field 'orderItemCommodityPrice'");
        t.orderItemCommodityNumber = finder.castView(finder.findRequiredView(source, R.id.order_item_commodity_number, "field 'orderItemCommodityNumber'"), R.id.order_item_commodity_number, "field 'orderItemCommodityNumber'");
        t.returnGoodsCommodityRg = finder.castView(finder.findRequiredView(source, R.id.return_goods_commodity_rg, "field 'returnGoodsCommodityRg'"), R.id.return_goods_commodity_rg, "field 'returnGoodsCommodityRg'");
        t.returnGoodsCommodityDesc = finder.castView(finder.findRequiredView(source, R.id.return_goods_commodity_desc, "field 'returnGoodsCommodityDesc'"), R.id.return_goods_commodity_desc, "field 'returnGoodsCommodityDesc'");
        t.returnGoodsDetailsNumber = finder.castView(finder.findRequiredView(source, R.id.return_goods_details_number, "field 'returnGoodsDetailsNumber'"), R.id.return_goods_details_number, "field 'returnGoodsDetailsNumber'");
        t.returnGoodsDetailsExNumber = finder.castView(finder.findRequiredView(source, R.id.return_goods_details_ex_number, "field 'returnGoodsDetailsExNumber'"), R.id.return_goods_details_ex_number, "field 'returnGoodsDetailsExNumber'");
        // The error text names the handler method rather than a field, because this view is only
        // looked up for its click listener and is kept on the unbinder, not on the activity.
        unbinder.submitButton = finder.findRequiredView(source, R.id.return_goods_details_submit, "method 'onClickMode'");
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a fast double tap calls onClickMode only once.
        unbinder.submitButton.setOnClickListener(new SubmitClickListener(this, target));
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target until unbind() and owns the submit button reference. createUnbinder is the
     * hook that lets a subclass supply its own unbinder.
     */
    protected static class InnerUnbinder<T extends ReturnGoodsDetailsActivity> implements Unbinder {
        private T target;
        View submitButton;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind() call finds target already null and throws, so each bind() result
            // can be unbound exactly once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Fields are cleared before target is nulled, because clearFields works on the target
            // that is passed in.
            clearFields(target);
            target = null;
        }

        protected void clearFields(T t) {
            t.returnGoodsDetailsSubview = null;
            t.orderItemCommodityImage = null;
            t.orderItemCommodityTitle = null;
            t.orderItemCommoditySpecifications = null;
            t.orderItemCommodityPrice = null;
            t.orderItemCommodityNumber = null;
            t.returnGoodsCommodityRg = null;
            t.returnGoodsCommodityDesc = null;
            t.returnGoodsDetailsNumber = null;
            t.returnGoodsDetailsExNumber = null;
            // Removing the listener breaks the link from the view back to the activity that
            // SubmitClickListener holds.
            submitButton.setOnClickListener(null);
        }
    }

    /**
     * Carries the binder and activity that were captured at bind time, and forwards each debounced
     * click on the submit button to the activity.
     */
    static class SubmitClickListener extends DebouncingOnClickListener {
        final ReturnGoodsDetailsActivity$$ViewBinder binder;
        final ReturnGoodsDetailsActivity target;

        SubmitClickListener(ReturnGoodsDetailsActivity$$ViewBinder binder, ReturnGoodsDetailsActivity returnGoodsDetailsActivity) {
            this.binder = binder;
            this.target = returnGoodsDetailsActivity;
        }

        @Override
        public void doClick(View view) {
            // The clicked view is passed on so that onClickMode can check its id.
            this.target.onClickMode(view);
        }
    }
}
