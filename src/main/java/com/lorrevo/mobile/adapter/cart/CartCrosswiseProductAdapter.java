/*
 * Shows a list of cart items in a RecyclerView, one row per item, with the item's sale-point text,
 * market price, struck-through original price and icon. Tapping a row opens the product detail
 * screen for that item and store. The list is held by reference and can be swapped with setItems,
 * which redraws every row. There is one view type, so creation and binding always go through
 * CartExchangeHolder.
 */
package com.lorrevo.mobile.adapter.cart;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.cart.CartResponse;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.ArrayList;

public class CartCrosswiseProductAdapter extends RecyclerView.Adapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied; may be null or empty, and getItemCount then reports zero
     * rows.
     */
    private ArrayList<CartResponse.CartItem> cartItems;

    public CartCrosswiseProductAdapter(Context context, ArrayList<CartResponse.CartItem> cartItems) {
        this.context = context;
        this.cartItems = cartItems;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the list reference and rebinds every visible row, since no finer-grained change
     * notification is sent.
     */
    public void setItems(ArrayList<CartResponse.CartItem> items) {
        cartItems = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createExchangeHolder(parent, viewType);
    }

    /**
     * viewType is ignored: every row inflates the same layout.
     */
    public CartExchangeHolder createExchangeHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_cart_exchange_unsatisfied, parent, false);
        return new CartExchangeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindExchangeHolder(holder, position);
    }

    /**
     * The cast is valid because createExchangeHolder is the only holder factory this adapter uses.
     */
    private void bindExchangeHolder(RecyclerView.ViewHolder holder, int position) {
        if (Utils.isNotNull(cartItems.get(position))) {
            CartExchangeHolder exchangeHolder = (CartExchangeHolder) holder;
            final CartResponse.CartItem item = cartItems.get(position);
            if (Utils.isNotNull(item)) {
                exchangeHolder.name.setText(item.getSale_point());
                exchangeHolder.price.setText(OpUtils.formatAmount(context, item.getMarket_price()));
                exchangeHolder.originPrice.setText(OpUtils.formatAmount(context, item.getOrigin_price()));
                // strike through the original price
                exchangeHolder.originPrice.getPaint().setFlags(exchangeHolder.originPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // An empty icon URL is handed to the loader as null rather than as an empty
                // string.
                String img = Utils.isNotEmpty(item.getIcon_url()) ? item.getIcon_url() : null;
                QcsImageLoader.getInstance().displayImage(img, exchangeHolder.icon, 4, QcsImageLoaderOption.getGrayCommodityOptions());
                // The listener is replaced on each bind and captures the item bound at that
                // moment, so a recycled row opens its current item.
                exchangeHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductDetailNewActivity.launchByIdAndStore(context, item.getItem_uid(), item.getStock_code());
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return Utils.hasItems(cartItems) ? cartItems.size() : 0;
    }

    /**
     * Plain base holder with no views of its own; CartExchangeHolder adds the lookups.
     */
    public static class CarBaseExchangeHolder extends RecyclerView.ViewHolder {

        public CarBaseExchangeHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Views are looked up once here, so each bind only sets text, image and listener.
     */
    public class CartExchangeHolder extends CarBaseExchangeHolder {
        WSImageView icon;
        TextView name;
        TextView price;
        TextView originPrice;

        public CartExchangeHolder(View itemView) {
            super(itemView);
            icon = (WSImageView) itemView.findViewById(R.id.icon_iv);
            name = (TextView) itemView.findViewById(R.id.name_tv);
            price = (TextView) itemView.findViewById(R.id.price_tv);
            originPrice = (TextView) itemView.findViewById(R.id.origin_price_tv);
        }
    }
}
