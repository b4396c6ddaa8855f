package com.lorrevo.mobile.activity.order;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Submit button click handler. DebouncingOnClickListener drops rapid repeat clicks and then
 * forwards to onClickMode.
 */
class ReturnGoodsDetailsActivity$$ViewBinder$1 extends DebouncingOnClickListener {
    final ReturnGoodsDetailsActivity$$ViewBinder binder;
    final ReturnGoodsDetailsActivity target;

    ReturnGoodsDetailsActivity$$ViewBinder$1(ReturnGoodsDetailsActivity$$ViewBinder binder, ReturnGoodsDetailsActivity returnGoodsDetailsActivity) {
        this.binder = binder;
        this.target = returnGoodsDetailsActivity;
    }

    @Override
    public void doClick(View view) {
        this.target.onClickMode(view);
    }
}
