/*
 * Pull-to-refresh listener that reloads the store list using the activity's last stored longitude,
 * latitude and city code.
 */
package com.lorrevo.mobile.activity;

import android.widget.ScrollView;

import com.brilelia.uikit.component.refresh.PullToRefreshBase;

class StoreActivity$1 implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final StoreActivity activity;

    StoreActivity$1(StoreActivity storeactivity) {
        activity = storeactivity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> pulltorefreshbase) {
        activity.loadStores(activity.longitude, activity.latitude, activity.cityCode);
    }
}
