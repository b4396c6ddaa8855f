/*
 * Feeds a horizontal RecyclerView with cells that show a store's name and distance. Each cell
 * position maps through storeIndexes into the stores list, instead of indexing stores directly.
 * setItemClickListener has to be called before cells are created. onCreateViewHolder hands the
 * current listener to each new StoreHoriViewHolder, and setting a new listener later does not
 * reach holders that already exist.
 */
package com.lorrevo.mobile.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.store.StoreListBean;
import com.lorrevo.mobile.utils.Utils;

import java.util.List;

public class StoreHoriLvAdapter extends RecyclerView.Adapter<StoreHoriViewHolder> {

    private List<StoreListBean> stores;
    private final LayoutInflater layoutInflater;
    /**
     * Positions into stores, one per cell. Its size is the cell count.
     */
    private List<Integer> storeIndexes;

    private MyItemClickListener itemClickListener;

    public StoreHoriLvAdapter(Context context, List<StoreListBean> _stores,List<Integer> _storeIndexes) {
        this.layoutInflater = LayoutInflater.from(context);
        this.stores = _stores;
        this.storeIndexes = _storeIndexes;
    }

    @Override
    public StoreHoriViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = this.layoutInflater.inflate(R.layout.item_lv_store_hori, parent, false);
        StoreHoriViewHolder viewHolder = new StoreHoriViewHolder(view,itemClickListener);
        viewHolder.nameView = (TextView) view.findViewById(R.id.tv_item_store_name_hor);
        viewHolder.distanceView = (TextView) view.findViewById(R.id.tv_store_distance_hor);
        return viewHolder;
    }

    public void setItemClickListener(MyItemClickListener itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(StoreHoriViewHolder holder, int position) {

        // For example, with storeIndexes [1, 0] the first cell shows stores.get(1).
        int index = storeIndexes.get(position);
        if(Utils.isNotNull(stores.get(index))&&Utils.isNotEmpty(stores.get(index).getStore_name())){
            holder.nameView.setText(stores.get(index).getStore_name());
        } else {
            // Empty text replaces values left over from a recycled cell when the store or its name
            // is rejected.
            holder.nameView.setText("");
        }

        if(Utils.isNotNull(stores.get(index))&&Utils.isNotEmpty(stores.get(index).getDistance())){
            holder.distanceView.setText(stores.get(index).getDistance());
        } else {
            holder.distanceView.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return storeIndexes.size();
    }

}
