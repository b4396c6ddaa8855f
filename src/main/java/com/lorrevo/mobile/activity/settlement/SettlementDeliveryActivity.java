/*
 * Shows delivery options in a list and returns the list to the caller, along with a pickup store
 * when one applies. start passes the delivery list and the current nearest store under request
 * code 4. initData reads them back and hands the same list object and the store to
 * SettlementDeliverAdapter. A store picked elsewhere comes back through onActivityResult and
 * replaces nearestStore. On OK, confirmSelection decides whether a store is required before
 * returnResult sends the list and store back.
 */
package com.lorrevo.mobile.activity.settlement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.settlement.SettlementDeliverAdapter;
import com.lorrevo.mobile.data.bean.settlement.NearestStoreResponse;
import com.lorrevo.mobile.data.bean.settlement.SettlementResponse;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;

public class SettlementDeliveryActivity extends Activity implements View.OnClickListener {

    /**
     * 需要在页面布置的控件
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.close_btn)
    View mCloseBtn;
    @BindView(R.id.ok_btn)
    View mOkBtn;

    /**
     * The caller must handle request code 4 and read settlement_delivery_selected and
     * settlement_store_list from the result.
     */
    public static void start(Activity activity, ArrayList<SettlementResponse.Deliver> deliverArrayList, NearestStoreResponse.NearestStore nearestStore) {
        Intent intent = new Intent(activity, SettlementDeliveryActivity.class);
        intent.putExtra("settlement_member_deliver_list", deliverArrayList);
        intent.putExtra("settlement_store_list", nearestStore);
        activity.startActivityForResult(intent, 4);
    }

    ArrayList<SettlementResponse.Deliver> deliverList = null;
    /**
     * Stays null when no store was passed in and none came back under request code 7.
     */
    NearestStoreResponse.NearestStore nearestStore = null;
    SettlementDeliverAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement_delivery);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager); // 设置 recyclerview 布局方式为线性布局
        recyclerview.setHasFixedSize(true);
        Utils.setClickListeners(this, mCloseBtn, mOkBtn);
    }

    private void initData() {
        if (Utils.isNotNull(getIntent().getSerializableExtra("settlement_member_deliver_list"))) {
            deliverList = (ArrayList<SettlementResponse.Deliver>) getIntent().getSerializableExtra("settlement_member_deliver_list");
        }
        if (Utils.isNotNull(getIntent().getSerializableExtra("settlement_store_list"))) {
            nearestStore = (NearestStoreResponse.NearestStore) getIntent().getSerializableExtra("settlement_store_list");
        }

        // The adapter is created only for a non-empty list, so it can stay null; onActivityResult
        // checks it before use.
        if (Utils.hasElements(deliverList)) {
            adapter = new SettlementDeliverAdapter(this, deliverList);
            adapter.setNearestStore(nearestStore);
            recyclerview.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_btn:
                finish();
                break;
            case R.id.ok_btn:
                confirmSelection();
                break;
            default:
                break;
        }
    }

    private void confirmSelection() {
        // Scans every chosen delivery company, and a choice whose display type is "1" means a
        // store is needed. Example: if the second group has a chosen company of type "1",
        // storeSelected becomes true. A null nearestStore then shows the toast and keeps the
        // screen open.
        boolean storeSelected = false;
        if (Utils.hasElements(deliverList)) {
            for (int i = 0; i < deliverList.size(); i++) {
                SettlementResponse.Deliver deliver = deliverList.get(i);
                if (Utils.hasElements(deliver.getDelivery_list())) {
                    for (SettlementResponse.DeliverCompanyList deliverCompanyList : deliver.getDelivery_list()) {
                        if (deliverCompanyList.isChoose()) {
                            if (deliverCompanyList.getDisplay_type().equals("1")) {
                                storeSelected = true;
                                break;
                            }
                        }
                    }
                }
            }
        }

        if (storeSelected) {
            if (Utils.isNull(nearestStore)) { //未选中任何门店
                ToastUtils.showToast(this, getResources().getString(R.string.settlement_store_pickup_selected_toast));
            } else {
                returnResult();
            }
        } else {
            // With no such choice the store is cleared, so no store is returned even if one was
            // set earlier.
            nearestStore = null;
            returnResult();
        }
    }

    private void returnResult() {
        Intent data = new Intent();
        // The whole list is returned with its choose flags, not just the selected entries.
        data.putExtra("settlement_delivery_selected", deliverList);
        data.putExtra("settlement_store_list", nearestStore);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Empties the list that the adapter was given once the screen is destroyed.
        if (Utils.hasElements(deliverList)) {
            deliverList.clear();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only request code 7 is handled. A result without data or without the store extra
            // leaves nearestStore unchanged.
            case 7:
                if (Utils.isNotNull(data) && Utils.isNotNull(data.getSerializableExtra("settlement_store_list"))) {
                    nearestStore = (NearestStoreResponse.NearestStore) data.getSerializableExtra("settlement_store_list");
                    // Pushes the new store into the adapter when it exists, since the adapter was
                    // given its own reference in initData.
                    if (Utils.isNotNull(adapter)) {
                        adapter.setNearestStore(nearestStore);
                    }

                }
                break;
        }
    }
}
