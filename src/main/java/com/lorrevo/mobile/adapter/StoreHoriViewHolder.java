/*
 * Holds one horizontal store cell. Taps on the whole cell are reported, with the holder's
 * position, to the listener given at construction. A null listener makes taps do nothing.
 */
package com.lorrevo.mobile.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class StoreHoriViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

    TextView nameView;
    TextView distanceView;
    private MyItemClickListener itemClickListener;

    public StoreHoriViewHolder(View itemView,MyItemClickListener storeHoriItemClickListener) {
        super(itemView);
        this.itemClickListener = storeHoriItemClickListener;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(itemClickListener!=null){
            itemClickListener.onItemClick(v,getPosition());
        }
    }

}
