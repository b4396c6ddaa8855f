/*
 * Callbacks that cart views use to tell a listener about trade changes, item selection, item and
 * detail actions, and refresh requests.
 */
package com.lorrevo.mobile.adapter.cart;

import com.lorrevo.mobile.data.bean.cart.CartResponse;

public interface OnCartTouchListener {

    void onTradeChanged(CartResponse.Trade data,String type);
    void onItemSelected(String goodsId);
    void onItemAction(String goodsId,String action);
    void onItemDetailAction(String goodsId,String type,String value);
    void onCartRefresh();


}
