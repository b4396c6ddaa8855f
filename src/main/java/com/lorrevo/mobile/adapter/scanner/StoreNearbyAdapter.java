/*
 * Lists nearby stores from StorePromation entries as ListView rows that show name, distance,
 * address and a nested coupon list. getView inflates each row once and caches its views in a
 * StoreNearbyViewHolder held as the view's tag. It then rebinds every field on each call, so a
 * recycled row carries nothing over from the store it showed before. Tapping a row opens
 * StoreDetailActivity for that store, with the coordinates last stored on BaseApplication.
 */
package com.lorrevo.mobile.adapter.scanner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.store.StoreDetailActivity;
import com.lorrevo.mobile.application.BaseApplication;
import com.lorrevo.mobile.data.bean.scannerproduct.StorePromation;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.ListViewForScrollView;

import java.util.List;

public class StoreNearbyAdapter extends BaseAdapter {

    Context context;
    List<StorePromation> promotions;

    public StoreNearbyAdapter(Context context, List<StorePromation> promotions) {
        this.context = context;
        this.promotions = promotions;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getView never runs against it.
        return promotions == null ? 0 : promotions.size();
    }

    @Override
    public Object getItem(int i) {
        // Rows are read from promotions by position; getItem returns null for every position, and
        // this adapter's own code never calls it.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        StoreNearbyViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_lv_nearby_store, null);
            viewHolder = new StoreNearbyViewHolder();
            viewHolder.storeName = (TextView) convertView.findViewById(R.id.tv_store_name);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.tv__store_distance);
            viewHolder.address = (TextView) convertView.findViewById(R.id.tv_store_address);
            viewHolder.storeActiveList = (ListViewForScrollView) convertView.findViewById(R.id.lv_store_active);
            viewHolder.bottomDivider = convertView.findViewById(R.id.view_bottom);
            viewHolder.nearbyStoreLayout = (RelativeLayout) convertView.findViewById(R.id.rl_nearby_store);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (StoreNearbyViewHolder) convertView.getTag();
        }
        // A nested coupon adapter is set only when the store has promotions. Empty or missing
        // lists clear the adapter the row already had.
        if(Utils.isNotEmptyList(promotions.get(i).getPromotion_str_list())) {
            StoreCouponAdapter storeCouponAdapter = new StoreCouponAdapter(context, promotions.get(i).getPromotion_str_list());
            viewHolder.storeActiveList.setAdapter(storeCouponAdapter);
        } else {
            viewHolder.storeActiveList.setAdapter(null);
        }

        if(Utils.isNotEmpty(promotions.get(i).getStore_name())) {
            viewHolder.storeName.setText(promotions.get(i).getStore_name());
        } else {
            // A missing value is cleared to an empty string, so a recycled row does not keep the
            // previous store's name; the address and distance below follow the same rule.
            viewHolder.storeName.setText("");
        }

        if (Utils.isNotEmpty(promotions.get(i).getAddress())) {
            viewHolder.address.setText(promotions.get(i).getAddress());
        } else {
            viewHolder.address.setText("");
        }

        if(Utils.isNotEmpty(promotions.get(i).getDistance())) {
            viewHolder.distance.setText(promotions.get(i).getDistance());
        } else {
            viewHolder.distance.setText("");
        }

        // The last row's divider is made INVISIBLE, so its space stays but nothing is drawn. With
        // 3 stores, only position 2 hides it, and every other row sets it back to VISIBLE in case
        // the view was recycled from a last row.
        if(i == promotions.size() - 1) {
            viewHolder.bottomDivider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
        }

        // Each bind replaces the old listener. The new one captures the final position i and reads
        // the store id and BaseApplication's lastLongitude and lastLatitude when tapped, not when
        // bound.
        viewHolder.nearbyStoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreDetailActivity.launchFromCurrent(context, promotions.get(i).getStore_id(),
                        BaseApplication.getInstance().lastLongitude, BaseApplication.getInstance().lastLatitude);
            }
        });

        return convertView;
    }
}
