/*
 * Shows cart items as selectable, adjustable rows: name, market price, struck-through original
 * price, icon and SKU specs joined by "|". Only items with status 1 offer a radio; others show a
 * sold-state label. A number stepper bounded by the item's sale minimum and maximum writes the
 * chosen quantity back into the item. The radio toggles is_selected on the same objects. The
 * caller reads selection and quantities from the list it passed in, since nothing is copied.
 */
package com.lorrevo.mobile.adapter.cart;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.productdetails.ProductDetailNewActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.cart.CartResponse;
import com.lorrevo.mobile.data.bean.cart.CartSkuSpecBean;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.VariableTextView;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.ArrayList;

public class CartSelectedExchangeAdapter extends RecyclerView.Adapter {
    Context context;
    private LayoutInflater inflater;
    /**
     * The caller's list, used by reference; taps and stepper changes mutate its items in place.
     */
    private ArrayList<CartResponse.CartItem> items;

    public CartSelectedExchangeAdapter(Context context, ArrayList<CartResponse.CartItem> values) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = values;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * viewType is ignored; each row uses one layout and holder type.
     */
    public CartExchangeHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_cart_dialog_exchange, parent, false);
        return new CartExchangeHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    /**
     * The cast holds because createHolder is the only holder factory in this adapter.
     */
    private void bindHolder(RecyclerView.ViewHolder holder, int position) {
        if (Utils.isNotNull(items.get(position))) {
            CartExchangeHolder exchangeHolder = (CartExchangeHolder) holder;
            final CartResponse.CartItem item = items.get(position);
            if (Utils.isNotNull(item)) {
                exchangeHolder.name.setText(item.getItem_name());
                exchangeHolder.price.setText(OpUtils.formatAmount(context, item.getMarket_price()));
                exchangeHolder.originalPrice.setText(OpUtils.formatAmount(context, item.getOrigin_price()));
                // strike through the original price
                exchangeHolder.originalPrice.getPaint().setFlags(exchangeHolder.originalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                String img = Utils.isNotEmpty(item.getIcon_url()) ? item.getIcon_url() : null;
                QcsImageLoader.getInstance().displayImage(img, exchangeHolder.icon, 4, QcsImageLoaderOption.getGrayCommodityOptions());
                // Reset first so a recycled row never shows the previous item's specs; "Red" and
                // "L" become "Red|L" after the trailing "|" is cut.
                exchangeHolder.sku.setText("");
                if (Utils.hasItems(item.getSku_spec_list())) {
                    StringBuilder builder = new StringBuilder();
                    for (CartSkuSpecBean sku : item.getSku_spec_list()) {
                        builder.append(sku.getValues());
                        builder.append("|");
                    }
                    if (builder.length() > 0) {
                        exchangeHolder.sku.setText(builder.substring(0, builder.length() - 1).toString());
                    }
                }
                // only status 1 items can be selected; others show a status label
                if (item.getStatus() == 1) {
                    exchangeHolder.radioLayout.setEnabled(true);
                    exchangeHolder.checkBox.setBackgroundResource("1".equals(item.getIs_selected()) ?
                                    R.drawable.icon_radio_selected : R.drawable.icon_radio_unselected);
                    exchangeHolder.statusName.setVisibility(View.GONE);
                    exchangeHolder.checkBox.setVisibility(View.VISIBLE);
                } else {
                    // Status 2 shows one label string and any other non-1 status shows the other,
                    // so unknown statuses fall into the second label.
                    String name = 2 == item.getStatus() ?
                            context.getString(R.string.cart_state_sell_out) : context.getString(R.string.cart_state_sold_out);
                    exchangeHolder.statusName.setText(name);
                    exchangeHolder.statusName.setVisibility(View.VISIBLE);
                    exchangeHolder.checkBox.setVisibility(View.GONE);
                    exchangeHolder.radioLayout.setEnabled(false);
                }
                // Attached for every row, but a disabled radioLayout delivers no clicks, so only
                // status 1 items toggle. Unlike the gift list there is no cap on how many are
                // selected.
                exchangeHolder.radioLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        item.setIs_selected("1".equals(item.getIs_selected()) ? "0" : "1");
                        notifyDataSetChanged();
                    }
                });
                // The stepper gets min, max and current quantity. Each step re-applies the range
                // with the new number and stores it in the item, without a full rebind. With min
                // 1, max 5 and number 2, a plus step makes the stepper show 3 and item.getNumber()
                // return 3.
                final VariableTextView numView = exchangeHolder.numLayout;
                numView.setNumberRange(item.getSale_min_num(), item.getSale_max_num(), item.getNumber());
                numView.setOnNumChangeMinus(new VariableTextView.OnNumChangeMinus() {
                    @Override
                    public void onNumChangeMinus(int number) {
                        numView.setNumberRange(item.getSale_min_num(), item.getSale_max_num(), number);
                        item.setNumber(number);
                    }
                });
                numView.setOnNumChangePlus(new VariableTextView.OnNumChangePlus() {
                    @Override
                    public void onNumChangePlus(int number) {
                        numView.setNumberRange(item.getSale_min_num(), item.getSale_max_num(), number);
                        item.setNumber(number);
                    }
                });
                // Opens the detail page for the item bound when the listener was set.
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
        return Utils.hasItems(items) ? items.size() : 0;
    }

    /**
     * Extends this file's own CarBaseExchangeHolder, a nested class separate from the same-named
     * one in CartCrosswiseProductAdapter.
     */
    public class CartExchangeHolder extends CarBaseExchangeHolder {
        WSImageView icon;
        TextView name;
        TextView price;
        TextView originalPrice;
        CheckBox checkBox;
        View radioLayout;
        TextView statusName;
        VariableTextView numLayout;
        TextView sku;

        public CartExchangeHolder(View itemView) {
            super(itemView);
            checkBox = (CheckBox) itemView.findViewById(R.id.cart_radio);
            radioLayout = itemView.findViewById(R.id.cart_radio_layout);
            icon = (WSImageView) itemView.findViewById(R.id.icon_iv);
            name = (TextView) itemView.findViewById(R.id.name_tv);
            statusName = (TextView) itemView.findViewById(R.id.status_name);
            sku = (TextView) itemView.findViewById(R.id.cart_sku);
            price = (TextView) itemView.findViewById(R.id.price_tv);
            originalPrice = (TextView) itemView.findViewById(R.id.original_price_tv);
            numLayout = (VariableTextView) itemView.findViewById(R.id.cart_num_layout);
        }
    }

    /**
     * Plain base holder with no views; subclasses look up their own.
     */
    public static class CarBaseExchangeHolder extends RecyclerView.ViewHolder {

        public CarBaseExchangeHolder(View itemView) {
            super(itemView);
        }
    }
}
