/*
 * Shows the user's saved delivery addresses during checkout and returns the one the user picks.
 * initData reads an optional preselected consignee id and calls onInviteClick, which fetches the
 * list, flags the matching entry and hands the list to the adapter built in initViews.
 * updateContentVisibility then swaps between the list and the empty view and clears the loading
 * dialog. Picking an item sets an OK result carrying that consignee and finishes the page. While
 * the page is registered on Bus, an address event of type 1 reloads the list.
 */
package com.lorrevo.mobile.activity.settlement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.consignee.MKConsignee;
import com.brilelia.lib.business.consignee.MKConsigneeCenter;
import com.brilelia.lib.business.consignee.MKConsigneeListResponse;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.personalcenter.GoodsReceiptAddressActivity;
import com.lorrevo.mobile.activity.personalcenter.NewsAddressActivity;
import com.lorrevo.mobile.adapter.settlement.SettlementAddressAdapter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.event.GoodsReceiptAddressEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettlementAddressManagerActivity extends BaseActivity implements View.OnClickListener,SettlementAddressAdapter.OnAddressItemListener {

    
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;

    @BindView(R.id.empty_view)
    View mEmptyView;

    @BindView(R.id.content_layout)
    View mContentView;

    @BindView(R.id.address_add_tv)
    View address_add_tv;

    /**
     * Created in initViews; refreshList uses it without a null check.
     */
    SettlementAddressAdapter adapter = null;


    /**
     * Shared list that onInviteClick clears and refills and that the adapter is given; it holds
     * only the result of the latest fetch.
     */
    List<MKConsignee> consignees = new ArrayList<MKConsignee>();

    /**
     * Uid of the consignee to mark as selected, taken from the "consignee_id" extra; it stays null
     * when that extra is missing or empty.
     */
    String selectedConsigneeId;

    /**
     * Opens the page with no "consignee_id" extra, so no address starts out selected.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity,SettlementAddressManagerActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_manager_address;
    }

    @Override
    protected String getPageName() {
        return "SettlementAddressManager";
    }

    @Override
    protected void initViews() {
        // Registers on Bus so updataGoodsReceiptAddress receives events; onDestroy unregisters.
        onTimeOut();
        adapter = new SettlementAddressAdapter(this);
        adapter.setOnAddressItemListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mRecyclerview.setAdapter(adapter);
        address_add_tv.setOnClickListener(this);


    }

    private void onTimeOut(){
        try {
         	Bus.getBus().register(this);
        } catch (Exception e) {
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.settement_address_title);
        setTitleBarShadowVisible(true);
        setRightText(R.string.settlement_address_manager);
        // The id is read only when the extra is non-empty, so this step never stores an empty
        // string.
        if(Utils.isNotNull(getIntent()) && Utils.isNotEmpty(getIntent().getStringExtra("consignee_id"))){
            selectedConsigneeId = getIntent().getStringExtra("consignee_id");
        }
        onInviteClick();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void onInviteClick(){
        // Cleared before the request so that entries from an earlier load are not duplicated when
        // the list is fetched again.
        consignees.clear();
        MKConsigneeCenter.getConsigneeList(new MKBusinessListener(){
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                MKConsigneeListResponse consigneeListResponse = (MKConsigneeListResponse) mkBaseObject;
                // When data or its consignee list is null, the list is left empty and the empty view
                // is shown.
                if (Utils.isNotNull(consigneeListResponse.getData()) &&
                        Utils.isNotNull(consigneeListResponse.getData().getConsignee_list())) {
                    // Example: with selectedConsigneeId "u2" and uids "u1" and "u2", only the
                    // second entry gets is_selected true, and both are added in the order
                    // received.
                    for(MKConsignee tempConsignee:consigneeListResponse.getData().getConsignee_list()){
                        // No consignee id is passed when the page is opened without a preselected address
                        if(selectedConsigneeId != null && selectedConsigneeId.equals(tempConsignee.getConsignee_uid())){
                            tempConsignee.setIs_selected(true);
                        }
                        consignees.add(tempConsignee);
                    }
                    refreshList();
                    updateContentVisibility(true);
                } else {
                    refreshList();
                    updateContentVisibility(false);
                }
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                // On failure or error the empty view is shown and the loading dialog is cleared,
                // but the adapter is not handed the list again.
                updateContentVisibility(false);
            }

            @Override
            public void onError() {
                updateContentVisibility(false);
            }
        });
    }



    /**
     * The current list is always handed to the adapter, so an empty result clears the adapter's
     * previous contents.
     */
    final void refreshList(){
        adapter.setConsignees(consignees);
    }
    private void updateContentVisibility(boolean visible) {
        // Every completion path of the fetch comes through here, and this call is what ends the
        // loading dialog shown for a reload.
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        if (visible) {
            mContentView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        } else {
            mContentView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAddressSelected(MKConsignee consignee) {
        // A null consignee finishes without setResult, so the caller gets the default cancelled
        // result.
        if(consignee!=null) {
            Intent result = new Intent(SettlementAddressManagerActivity.this, SettlementActivity.class);
            // The consignee goes under the "settlement_consignee" extra of an intent aimed at
            // SettlementActivity.
            result.putExtra("settlement_consignee", consignee);
            setResult(Activity.RESULT_OK, result);
        }
        this.finish();
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.address_add_tv:
                NewsAddressActivity.start(this);
                break;
        }
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void refreshOnResume() {
        GoodsReceiptAddressActivity.launch(this);
    }

    @Override
    protected void reloadData() {

    }

    /**
     * Runs on the main thread because it ends up touching views. The loading dialog is shown only
     * for type 1, which reloads the list and later clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataGoodsReceiptAddress(GoodsReceiptAddressEvent event){
        if (event.getType() == 1) {
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            onInviteClick();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the registration in initViews so the finished page stops receiving
            // address events.
            Bus.getBus().unregister(this);
        } catch (Exception e) {

        }
    }
}
