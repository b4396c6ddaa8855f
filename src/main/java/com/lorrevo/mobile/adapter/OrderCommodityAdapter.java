/*
 * Binds the line items of one order into RecyclerView rows: image, name, price, count, and a
 * horizontal nested list of spec tags. The items array is read from the order once, in the
 * constructor. The image size level is fixed per adapter and passed to the image loader for every
 * row.
 */
package com.lorrevo.mobile.adapter;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brilelia.lib.business.order.get.MKOrder;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.WSImageView;

/**
 * The items of one order: image, name, specs, price and count. sizeLevel is the image size level
 * of the screen (1 in the order list, 4 in the order details).
 */
public class OrderCommodityAdapter extends RecyclerView.Adapter<OrderCommodityAdapter.ItemHolder> {

    private final Activity activity;
    private final MKOrder.OrderItem[] items;
    private final int sizeLevel;

    public OrderCommodityAdapter(Activity activity, MKOrder order, int sizeLevel) {
        this.activity = activity;
        // The order must not be null. Its item array may be null, which getItemCount treats as no
        // rows.
        this.items = order.getOrder_item_list();
        this.sizeLevel = sizeLevel;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(activity).inflate(R.layout.item_order_commodity, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        MKOrder.OrderItem item = items[position];
        // sizeLevel goes straight to the loader for every row, so all rows of one adapter use the
        // same image size.
        QcsImageLoader.getInstance().displayImage(item.getIcon_url(), holder.image, sizeLevel, QcsImageLoaderOption.getGreenLoadingOptions());
        holder.title.setText(item.getItem_name());
        // Price is the money symbol followed by Utils.formatCents of the item's price.
        holder.price.setText(activity.getResources().getText(R.string.order_money_symbol) + Utils.formatCents(item.getPrice()));
        // For example, a count of 3 shows as "X3".
        holder.number.setText("X" + item.getNumber());
        // A fresh horizontal layout manager and spec adapter are set on every bind, so a recycled
        // row never shows the previous item's specs.
        if (item.getSku_spec_list() != null) {
            LinearLayoutManager manager = new LinearLayoutManager(activity);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.specs.setLayoutManager(manager);
            holder.specs.setAdapter(new CommoditySpecificationsAdapter(activity, item.getSku_spec_list()));
            holder.specs.setVisibility(View.VISIBLE);
        } else {
            // Hidden in the else branch as well, so a recycled row that showed specs does not keep
            // them for an item without any.
            holder.specs.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null item array gives zero rows rather than failing.
        return items == null ? 0 : items.length;
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final WSImageView image;
        final TextView title;
        final TextView price;
        final TextView number;
        final RecyclerView specs;

        ItemHolder(View view) {
            super(view);
            image = (WSImageView) view.findViewById(R.id.order_item_commodity_image);
            title = (TextView) view.findViewById(R.id.order_item_commodity_title);
            price = (TextView) view.findViewById(R.id.order_item_commodity_price);
            number = (TextView) view.findViewById(R.id.order_item_commodity_number);
            specs = (RecyclerView) view.findViewById(R.id.order_item_commodity_specifications);
        }
    }
}
