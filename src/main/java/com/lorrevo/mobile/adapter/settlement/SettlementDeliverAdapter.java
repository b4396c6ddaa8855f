/*
 * Lists delivery groups at checkout, one row per SettlementResponse.Deliver. Each row shows its
 * products in a horizontal RecyclerView and its delivery companies as tags in a TagFlowLayout.
 * Every bind builds fresh SettlementDeliverProductAdapter and SettlementDeliverCompanyAdapter
 * instances from that Deliver's lists and gives both the same item list. As a result, a company
 * tap writes its deliver code straight into the Deliver's items. The nearest store set here
 * reaches each company adapter on its next bind.
 */
package com.lorrevo.mobile.adapter.settlement;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.bean.settlement.NearestStoreResponse;
import com.lorrevo.mobile.data.bean.settlement.SettlementResponse;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.flowlayout.TagFlowLayout;

import java.util.ArrayList;

public class SettlementDeliverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    /**
     * Held by reference; getItemCount reports zero unless Utils.hasElements accepts it.
     */
    private ArrayList<SettlementResponse.Deliver> delivers = null;
    private Context context;

    NearestStoreResponse.NearestStore nearestStore = null;

    public SettlementDeliverAdapter(Context context, ArrayList<SettlementResponse.Deliver>
            delivers) {
        inflater = LayoutInflater.from(context);
        this.delivers = delivers;
        this.context = context;
    }

    /**
     * Refreshes all rows so each newly built company adapter picks up the store name shown under a
     * chosen pickup tag.
     */
    public void setNearestStore(NearestStoreResponse.NearestStore nearestStore) {
        this.nearestStore = nearestStore;
        notifyDataSetChanged();
    }

    public void setDelivers(ArrayList<SettlementResponse.Deliver> delivers) {
        this.delivers = delivers;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        final ItemViewHolder itemViewHolder = new ItemViewHolder(inflater.inflate(
                R.layout.item_settlement_delivery, parent, false));
        viewHolder = itemViewHolder;
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final ItemViewHolder viewHolder = (ItemViewHolder) holder;

        SettlementResponse.Deliver deliver = this.delivers.get(position);

        if (Utils.hasElements(deliver.getItem_list())) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewHolder.product_recyclerview.setLayoutManager(mLayoutManager);
            viewHolder.product_recyclerview.setHasFixedSize(true);
            SettlementDeliverProductAdapter adapter = new SettlementDeliverProductAdapter(context,
                    deliver.getItem_list());
            viewHolder.product_recyclerview.setAdapter(adapter);
        } else {
            // Clears the adapter so a recycled row does not keep the previous group's products.
            viewHolder.product_recyclerview.setAdapter(null);
        }

        if (Utils.hasElements(deliver.getDelivery_list())) {
            viewHolder.delivery_flow.setVisibility(View.VISIBLE);
            // Caps the flow layout at 3 selections; tapping a company tag itself leaves a single
            // company marked as chosen.
            viewHolder.delivery_flow.setMaxSelectCount(3);
            SettlementDeliverCompanyAdapter tagAdapter = new SettlementDeliverCompanyAdapter
                    (context, deliver.getDelivery_list());
            // This is the same list object given to the product adapter above, so deliver codes
            // written by the tags land in this Deliver's items.
            tagAdapter.setMarketItems(deliver.getItem_list());
            tagAdapter.setNearestStore(nearestStore);
            viewHolder.delivery_flow.setAdapter(tagAdapter);
        } else {
            // Only visibility changes here; a recycled row keeps its old tag adapter while hidden.
            viewHolder.delivery_flow.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return Utils.hasElements(delivers) ? delivers.size() : 0;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_recyclerview)
        RecyclerView product_recyclerview;
        @BindView(R.id.delivery_flow)
        TagFlowLayout delivery_flow;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields from itemView; they stay null until this
            // call.
            ButterKnife.bind(this, itemView);
        }
    }
}
