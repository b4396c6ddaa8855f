/*
 * Shows each tracking entry of the given list as one RecyclerView row, in the list's order, and
 * sets the row's text and time. The adapter keeps the caller's list itself. Changes the caller
 * makes show only after the caller notifies the adapter.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.order.OrderTrackLogisticsItem;

import java.util.List;

/**
 * The tracking events of a delivery, newest first; the newest one is drawn in green.
 */
public class OrderTrackAdapter extends RecyclerView.Adapter<OrderTrackAdapter.TrackHolder> {

    private final Context context;
    private final List<OrderTrackLogisticsItem> infos;

    public OrderTrackAdapter(Context context, List<OrderTrackLogisticsItem> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public TrackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TrackHolder(LayoutInflater.from(context).inflate(R.layout.item_order_track, parent, false));
    }

    @Override
    public void onBindViewHolder(TrackHolder holder, int position) {
        OrderTrackLogisticsItem item = infos.get(position);
        holder.contextTv.setText(item.getContext());
        holder.timeTv.setText(item.getTime());
        // The colour is set on every bind, not only at row 0, because holders are recycled. A
        // holder that showed the green first row would otherwise stay green when it is reused for
        // a later row.
        int color = ContextCompat.getColor(context, position == 0 ? R.color.common_green : R.color.common_black);
        holder.contextTv.setTextColor(color);
        holder.timeTv.setTextColor(color);
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    /**
     * Finds the two text views once per inflated row, so binding does no view lookups.
     */
    static class TrackHolder extends RecyclerView.ViewHolder {
        final TextView contextTv;
        final TextView timeTv;

        TrackHolder(View view) {
            super(view);
            contextTv = (TextView) view.findViewById(R.id.order_track_item_context);
            timeTv = (TextView) view.findViewById(R.id.order_track_item_time);
        }
    }
}
