package com.lorrevo.mobile.fragment.order;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener for the customer-service view. The debouncing base drops rapid repeat clicks, so
 * one burst of taps calls onClickMode once.
 */
class OrderReturnGoodsTabFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final OrderReturnGoodsTabFragment fragment;
  final OrderReturnGoodsTabFragment$$ViewBinder binder;
  OrderReturnGoodsTabFragment$$ViewBinder$1(OrderReturnGoodsTabFragment$$ViewBinder binder, OrderReturnGoodsTabFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    // Forwards the click to the fragment this listener was created for.
    fragment.onClickMode();
  }

}
