/*
 * Shows the items of a checkout and puts them into the order. The cart items arrive through the
 * fragment arguments, and applyToOrder converts them into order items while leaving out gifts.
 * showSettlement separately builds the list view from the settlement's own item list.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.brilelia.lib.business.item.get.MKItemMarketItem;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.trade.cart.MKCartItem;
import com.brilelia.lib.business.trade.settlement.MKSettlementResponse;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.CartOrderAdapter;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.utils.MKModelTransfer;

import java.util.ArrayList;

public class CartOrderItemListFragment extends CartOrderFragment {
    private static final String ITEM_LIST_KEY = "KEY_CART_ITEM_LIST";

    @ViewInject(value = R.id.listView)
    private ListView itemListView;

    private ArrayList<MKCartItem> cartItems;

    public static CartOrderItemListFragment newInstance(ArrayList<MKCartItem> cartItems){
        Bundle bundle = new Bundle();
        bundle.putSerializable(ITEM_LIST_KEY,cartItems);
        CartOrderItemListFragment instance = new CartOrderItemListFragment();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void setupViews() {
        // Reads back the list stored by newInstance; applyToOrder needs it.
        cartItems = (ArrayList<MKCartItem>) getArguments().getSerializable(ITEM_LIST_KEY);
    }

    @Override
    public MKOrder applyToOrder(MKOrder originOrder) {
        ArrayList<MKOrder.OrderItem> orderItems = new ArrayList<>();
        // Gift items are skipped, so a cart of only gifts yields an empty item array.
        for (MKCartItem cartItem : cartItems) {
            if (!cartItem.isGift()) {
                orderItems.add(MKModelTransfer.toOrderItem(cartItem));
            }
        }
        originOrder.setOrder_item_list(orderItems.toArray(new MKOrder.OrderItem[orderItems.size()]));
        return originOrder;
    }

    @Override
    public void showSettlement(MKSettlementResponse settlement) {
        // This local list shadows the field, so what the view shows does not change what
        // applyToOrder sends.
        ArrayList<MKCartItem> cartItems = new ArrayList<>();
        for (MKItemMarketItem marketAndItem : settlement.getData().getSettlement_info().getItem_list()) {
            cartItems.add(MKModelTransfer.marketItemToCartItem(marketAndItem));
        }
        // A new adapter is set on each settlement. The last argument is true only when the
        // settlement's discount amount is above 0.
        itemListView.setAdapter(new CartOrderAdapter(context,
                cartItems,
                settlement.getData().getSettlement_info().getDirect_discount_list(),
                settlement.getData().getSettlement_info().getDiscount_amount() > 0
        ));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart_order_item_list;
    }

}
