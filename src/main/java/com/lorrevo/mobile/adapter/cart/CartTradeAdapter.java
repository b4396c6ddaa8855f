/*
 * Shows cart trades in a RecyclerView, one selectable row per trade. The adapter keeps the list it
 * is given and inflates a row layout for each holder. Binding fills the icon, name, count and a
 * radio-style background from the trade. Tapping a row makes that trade the only selected one and
 * redraws every row. Selection is held in the trades' status flags, so the caller's list sees
 * every change.
 */
package com.lorrevo.mobile.adapter.cart;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.data.bean.cart.CartResponse;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.ArrayList;

public class CartTradeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * After construction this is the caller's own list, not a copy, so status changes made here
     * are visible to the caller.
     */
    ArrayList<CartResponse.Trade> trades = new ArrayList<>();
    Context context;
    public CartTradeAdapter(Context context,ArrayList<CartResponse.Trade> trades){
        this.context = context;
        this.trades = trades;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cart_tradel,parent,false);
        return new TradeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(holder instanceof TradeViewHolder){
            TradeViewHolder viewHolder = (TradeViewHolder)holder;
            CartResponse.Trade info = trades.get(position);
            QcsImageLoader.getInstance().displayImage(info.getGoods_icon(),viewHolder.trade_icon,4, QcsImageLoaderOption.getGreenLoadingOptions());
            viewHolder.trade_name.setText(info.getGoods_name());
            viewHolder.trade_count.setText(info.getGoods_count());
            // Selection is shown by the box's background drawable, picked from the trade's status,
            // not by its checked state.
            viewHolder.trade_selected.setBackgroundResource(info.isStatus() ? R.drawable.icon_radio_selected : R.drawable.icon_radio_unselected);
            // Each bind replaces the row's listener, so the listener holds the position of the
            // latest bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectTrade(position);
                    // Every row is refreshed because selecting one trade can clear the trade
                    // selected before, which may sit in any other row.
                    notifyDataSetChanged();
                }
            });
        }
    }
    /**
     * Sets status true only at the given index and false everywhere else. Example: with three
     * trades and position 1, the statuses become false, true, false. A position outside 0 to
     * size-1 leaves no trade selected.
     */
    final void selectTrade(int position){
        for(int i = 0;i<trades.size();i++){
            trades.get(i).setStatus(i == position);
        }
    }
    class TradeViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.icon)
        WSImageView trade_icon;
        @BindView(R.id.trade_name)
        TextView trade_name;
        @BindView(R.id.trade_count)
        TextView trade_count;
        @BindView(R.id.trade_selected)
        CheckBox trade_selected;
        public TradeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    @Override
    public int getItemCount() {

        // Defers to Utils.hasElements, so a list it rejects counts as empty.
        return Utils.hasElements(trades) ? trades.size() : 0;
    }

}
