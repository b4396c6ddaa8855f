/*
 * Shows the gifts available for a cart promotion in an expandable list and submits them. start
 * passes product items, trade type and activity id as extras. onCreate binds views, installs a
 * CartGiftAdapter wrapped by a RecyclerViewExpandableItemManager, then reads the extras and
 * requests the gifts with CartCenter.getGiftList. GiftListListener stores the reply in giftResult
 * and every outcome ends in showGiftData, which loads the adapter and expands all groups or shows
 * the empty view. OK sends beans built from the gift goods through CartCenter.addGifts, and
 * AddGiftsListener closes the screen on success or shows a failure toast.
 */
package com.lorrevo.mobile.activity.cart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.cart.CartGiftAdapter;
import com.lorrevo.mobile.business.cart.CartCenter;
import com.lorrevo.mobile.data.bean.cart.CartGiftAddBean;
import com.lorrevo.mobile.data.bean.cart.CartGiftResponse;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;

public class CartGiftActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.parent_layout)
    View parent_layout;
    @BindView(R.id.content_layout)
    View content_layout;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.close_btn)
    View mCloseBtn;
    @BindView(R.id.empty_view)
    View mEmptyView;
    @BindView(R.id.ok_btn)
    View mOkBtn;
    @BindView(R.id.title_left_tv)
    TextView mTitleLeftTv;

    String tradeType;
    String activityId;
    /**
     * Null unless the extra is present; it is passed unchanged to getGiftList.
     */
    ArrayList<String> giftProductItems =null;
    CartGiftAdapter adapter;
    CartGiftResponse.CartGiftResult giftResult;
    /**
     * Created once in initViews; showGiftData calls expandAll on it after each data load.
     */
    private RecyclerViewExpandableItemManager expandableManager;

    public static void start(Context context,String tradeType,String activityId,ArrayList<String> productItems) {
        Intent starter = new Intent(context, CartGiftActivity.class);
        starter.putExtra("cart_gift_producct_items", productItems);
        starter.putExtra("cart_gift_producct_trade_type", tradeType);
        starter.putExtra("cart_gift_activity_id", activityId);
        context.startActivity(starter);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_gift);
        ButterKnife.bind(this);
        initViews();
        readIntentExtras();
    }

    private void initViews(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);

        // A null saved state means the manager starts with no restored expansion state.
        expandableManager = new RecyclerViewExpandableItemManager(null);
        expandableManager.attachRecyclerView(mRecyclerView);
        // One adapter lives for the whole screen, wrapped by the manager, and showGiftData later
        // fills it through setData.
        adapter = new CartGiftAdapter(this);
        mRecyclerView.setAdapter(expandableManager.createWrappedAdapter(adapter));
        mCloseBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        parent_layout.setOnClickListener(this);
        content_layout.setOnClickListener(this);
    }

    private void readIntentExtras(){
        if (Utils.isNotNull(getIntent().getSerializableExtra("cart_gift_producct_items"))) {
            // Unchecked cast; start writes this extra as an ArrayList of strings.
            giftProductItems = (ArrayList<String>)getIntent().getSerializableExtra("cart_gift_producct_items");
        }
        if (Utils.isNotEmpty(getIntent().getStringExtra("cart_gift_producct_trade_type"))) {
            tradeType = getIntent().getStringExtra("cart_gift_producct_trade_type");
        }
        if (Utils.isNotEmpty(getIntent().getStringExtra("cart_gift_activity_id"))) {
            activityId = getIntent().getStringExtra("cart_gift_activity_id");
        }
        loadGiftList();
    }

    private void loadGiftList(){
        // No loading dialog is shown here; the view states stay as the layout sets them until a
        // callback runs showGiftData.
        CartCenter.getGiftList(giftProductItems, tradeType, activityId, new GiftListListener(this));
    }

    private void submitGifts(){
        // Only a loaded result with at least one gift good is submitted; otherwise OK just closes
        // the screen.
        if(Utils.isNotNull(giftResult)&&Utils.hasElements(giftResult.getGift_goods())){
            ArrayList<CartGiftAddBean> addBeans = OpUtils.buildGiftAddBeans(giftResult.getGift_goods());
            CartCenter.addGifts(giftResult.getActivity_id(), addBeans, new AddGiftsListener(this));
        }else {
            finish();
        }
    }

    final void showGiftData() {
        // Only the result is null-checked, so an empty gift_goods list still shows the list and
        // hides the empty view.
        if(Utils.isNotNull(giftResult)){
            adapter.setData(giftResult.getGift_goods(),giftResult.getMax_number());
            // expandAll runs after setData so the groups just loaded are the ones opened.
            expandableManager.expandAll();
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mTitleLeftTv.setText(giftResult.getGift_tip());
        }else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Taps on content_layout match no case, so they are consumed there and never trigger
        // parent_layout's close.
        switch (v.getId()){
            case R.id.parent_layout:
            case R.id.close_btn:
                finish();
                break;
            case R.id.ok_btn:
                submitGifts();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    static class GiftListListener implements MKBusinessListener {
        final CartGiftActivity activity;
        GiftListListener(CartGiftActivity activity) {
            this.activity=activity;
        }
        @Override
        public void onSuccess(MKBaseObject mkBaseObject) {
            if(Utils.isNotNull(mkBaseObject)) {
                // Both the reply and its data must be non-null before the cast; otherwise
                // giftResult keeps its previous value, which is null on the first load.
                if (Utils.isNotNull(mkBaseObject.getData())) {
                    CartGiftResponse temp = (CartGiftResponse) mkBaseObject;
                    activity.giftResult = temp.getData();
                }
            }
            // Runs for every outcome, so a failed first load ends on the empty view.
            activity.showGiftData();
        }

        @Override
        public void onFail(MKBaseObject mkBaseObject) {
            activity.showGiftData();
        }

        @Override
        public void onError() {
            activity.showGiftData();
        }
    }

    static class AddGiftsListener implements MKBusinessListener {
        final CartGiftActivity activity;
        AddGiftsListener(CartGiftActivity activity) {
            this.activity=activity;
        }
        @Override
        public void onSuccess(MKBaseObject mkBaseObject) {
            // finish only schedules the close, so the activity can still serve as context for the
            // success toast.
            activity.finish();
            ToastUtils.showToast(activity,activity.getResources().getString(R.string.cart_gift_add_success));
        }

        @Override
        public void onFail(MKBaseObject mkBaseObject) {
            // On failure the screen stays open and only a toast is shown.
            ToastUtils.showToast(activity,activity.getResources().getString(R.string.cart_gift_add_fail));
        }

        @Override
        public void onError() {
            ToastUtils.showToast(activity,activity.getResources().getString(R.string.cart_gift_add_fail));
        }
    }
}
