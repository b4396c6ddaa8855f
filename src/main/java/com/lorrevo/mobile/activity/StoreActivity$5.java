/*
 * Click handler for the store list: it logs an analytics event, then opens the detail screen for
 * the clicked store along with the user's current coordinates.
 */
package com.lorrevo.mobile.activity;

import android.view.View;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.activity.store.StoreDetailActivity;
import com.lorrevo.mobile.data.bean.store.StoreListBean;

class StoreActivity$5 implements android.widget.AdapterView.OnItemClickListener {
    final StoreActivity activity;

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "10050");
        // Position i indexes activity.stores directly, so the list adapter must show the stores in
        // the same order.
        StoreDetailActivity.launch(activity, ((StoreListBean)activity.stores.get(i)).getStore_id(), ((StoreListBean)activity.stores.get(i)).getLongitude(), ((StoreListBean)activity.stores.get(i)).getLatitude(), Double.valueOf(activity.longitude), Double.valueOf(activity.latitude));
    }

    StoreActivity$5(StoreActivity storeactivity) {
        activity = storeactivity;
    }
}
