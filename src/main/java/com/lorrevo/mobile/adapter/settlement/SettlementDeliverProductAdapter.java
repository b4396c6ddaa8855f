/*
 * Shows a Deliver's products as cells with an icon and a name, loading icons through
 * QcsImageLoader with green loading options. The item list is held by reference, so a list passed
 * in by SettlementDeliverAdapter is the same one the company tags edit.
 */
package com.lorrevo.mobile.adapter.settlement;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.settlement.ItemMarketItem;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.ArrayList;

public class SettlementDeliverProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<ItemMarketItem> items = new ArrayList<>();
    private Context context;

    public SettlementDeliverProductAdapter(Context context, ArrayList<ItemMarketItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(ArrayList<ItemMarketItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        // Inflated without a parent, so the layout_ attributes on the item layout's root are not
        // resolved against the RecyclerView.
        viewHolder = new PrductViewHolder(View.inflate(context, R.layout.item_settlement_delivery_product, null));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only ever returns PrductViewHolder, so every row passes this check.
        if (holder instanceof PrductViewHolder) {
            PrductViewHolder viewHolder = (PrductViewHolder) holder;
            ItemMarketItem item = items.get(position);
            QcsImageLoader.getInstance().displayImage(item.getIcon_url(), viewHolder.iconView, 4, QcsImageLoaderOption.getGreenLoadingOptions());
            viewHolder.nameText.setText(item.getItem_name());
        }
    }

    @Override
    public int getItemCount() {
        return Utils.hasElements(items) ? items.size() : 0;
    }

    /**
     * Empties the held list itself, which is the caller's list, and does not refresh the view.
     */
    public void clearItems() {
        items.clear();
    }

    class PrductViewHolder extends RecyclerView.ViewHolder {
        WSImageView iconView;
        TextView nameText;

        public PrductViewHolder(View itemView) {
            super(itemView);
            iconView = (WSImageView) itemView.findViewById(R.id.icon_iv);
            nameText = (TextView) itemView.findViewById(R.id.name_tv);
        }
    }
}
