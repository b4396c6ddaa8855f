/*
 * Caches a nearby store row's views for StoreNearbyAdapter, including the nested coupon list and
 * the bottom divider that is hidden on the last row.
 */
package com.lorrevo.mobile.adapter.scanner;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevo.mobile.widget.ListViewForScrollView;

public class StoreNearbyViewHolder {
    TextView storeName;
    TextView distance;
    TextView address;
    ListViewForScrollView storeActiveList;
    View bottomDivider;
    RelativeLayout nearbyStoreLayout;
}
