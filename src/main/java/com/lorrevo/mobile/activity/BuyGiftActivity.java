/*
 * Shows the gifts a purchase qualifies for in an expandable list and returns the chosen ones to
 * the caller. The caller launches it through start, which packs the purchase parameter and
 * activity id. onCreate binds the views, sets up the list, then reads those extras and requests
 * gift data from PaymentCenter. Every request outcome goes to refreshViews, which either fills the
 * list or finishes when no data arrived. Confirming posts the gifts to CartCenter and, on success,
 * returns the selected items with the parameter; buyGiftData is the shared state read by each
 * later step.
 */
package com.lorrevo.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.cart.CartGiftAdapter;
import com.lorrevo.mobile.business.cart.CartCenter;
import com.lorrevo.mobile.business.payment.PaymentCenter;
import com.lorrevo.mobile.data.bean.BuyGiftParam;
import com.lorrevo.mobile.data.bean.cart.CartGiftAddBean;
import com.lorrevo.mobile.data.bean.cart.CartGiftResponse;
import com.lorrevo.mobile.data.bean.payment.BuyGiftData;
import com.lorrevo.mobile.data.bean.payment.BuyGiftResponse;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;

public class BuyGiftActivity extends Activity implements View.OnClickListener {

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

    private RecyclerViewExpandableItemManager expandableItemManager;
    private String activityId;
    private BuyGiftParam param;
    BuyGiftData buyGiftData;
    CartGiftAdapter adapter;


    /**
     * The extra keys must match those read in loadIntentData; because the screen starts for
     * result, the caller gets request_code back with whatever finishWithResult sets.
     */
    public static void start(Activity context, BuyGiftParam param, String activity_id, int request_code) {
        Intent intent = new Intent(context, BuyGiftActivity.class);
        intent.putExtra("param", param);
        intent.putExtra("activity_id", activity_id);
        context.startActivityForResult(intent, request_code);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_gift);
        ButterKnife.bind(this);

        initViews();
        loadIntentData();
    }

    private void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // A null saved state means no earlier expansion state is restored; refreshViews later
        // expands every group.
        expandableItemManager = new RecyclerViewExpandableItemManager(null);
        expandableItemManager.attachRecyclerView(mRecyclerView);

        adapter = new CartGiftAdapter(this);
        // The RecyclerView receives the wrapper built by the manager, while data updates go to the
        // inner CartGiftAdapter.
        mRecyclerView.setAdapter(expandableItemManager.createWrappedAdapter(adapter));

        mCloseBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        // clicks on the content area are consumed so they don't close the dialog
        parent_layout.setOnClickListener(this);
        // content_layout has no case in onClick, so taps inside it are swallowed instead of
        // reaching parent_layout, whose tap finishes the screen.
        content_layout.setOnClickListener(this);
    }


    private void loadIntentData() {
        param = (BuyGiftParam) getIntent().getParcelableExtra("param");
        activityId = getIntent().getStringExtra("activity_id");
        // With no param no request is made, so refreshViews never runs and the list stays as the
        // layout declares it.
        if (param != null) {
            requestGiftData(param, activityId);
        }
    }

    private void requestGiftData(BuyGiftParam param, String activityId) {
        // The stock code is taken from param and passed separately. All three callbacks call
        // refreshViews, so a failure or an empty reply leaves buyGiftData null and ends the
        // screen.
        PaymentCenter.submitBuyGift(param, param.getStock_code(), activityId, new MKBusinessListener() {
            @Override
            public void onSuccess(MKBaseObject mkBaseObject) {
                if (Utils.isNotNull(mkBaseObject) && Utils.isNotNull(mkBaseObject.getData())) {
                    BuyGiftResponse response = (BuyGiftResponse) mkBaseObject;
                    buyGiftData = response.getData();
                }
                refreshViews();
            }

            @Override
            public void onFail(MKBaseObject mkBaseObject) {
                refreshViews();
            }

            @Override
            public void onError() {
                refreshViews();
            }
        });
    }


    private void submitGifts() {
        // Gifts are sent to the cart only when data exists and holds at least one group; otherwise
        // the screen returns just the param.
        if (Utils.isNotNull(buyGiftData) && Utils.isNotEmpty(buyGiftData.getGift_goods())) {
            ArrayList<CartGiftAddBean> gifts_tmp = OpUtils.buildGiftAddBeans(buyGiftData.getGift_goods());
            CartCenter.addGifts(buyGiftData.getActivity_id(), gifts_tmp, new MKBusinessListener() {
                @Override
                public void onSuccess(MKBaseObject mkBaseObject) {
                    finishWithResult(true);
                }

                @Override
                public void onFail(MKBaseObject mkBaseObject) {
                    ToastUtils.showToast(BuyGiftActivity.this, "添加赠品失败");
                }

                @Override
                public void onError() {
                    ToastUtils.showToast(BuyGiftActivity.this, "添加赠品失败");
                }
            });
        } else {
            finishWithResult(false);
        }
    }


    /**
     * Reached only after a successful add, when submitGifts has already checked that buyGiftData
     * and its gift groups are present. Groups with an empty item list are skipped, and each kept
     * item becomes an OrderItemBean; for example, a group of three items of which two have status
     * 1 and is_selected "1" yields two beans.
     */
    private ArrayList<OrderItemBean> collectSelectedItems() {
        ArrayList<OrderItemBean> array = new ArrayList<>();
        for (CartGiftResponse.CartGiftGroup group : buyGiftData.getGift_goods()) {
            if (Utils.isNotEmpty(group.getItem_list())) {
                for (CartGiftResponse.CartGiftItem item : group.getItem_list()) {
                    if (1 == item.getStatus() && item.getIs_selected().equals("1")) {
                        // 状态正常，并且选中
                        OrderItemBean temp = new OrderItemBean();
                        temp.setRadix(item.getSku_radix());
                        temp.setNumber(item.getNumber());
                        temp.setSku_uid(item.getSku_uid());
                        temp.setItem_uid(item.getItem_uid());
                        temp.setTrade_type(item.getTrade_type());
                        temp.setItem_type(item.getItem_type());
                        temp.setStock_code(item.getStock_code());
                        // Optional ids are copied only when they hold text, so blank values stay
                        // unset on the bean; the activity id comes from the group, not the item.
                        if (Utils.hasText(item.getBa_user_id())) {
                            temp.setBa_user_id(item.getBa_user_id());
                        }
                        if (Utils.hasText(group.getActivity_id())) {
                            temp.setActivity_id(group.getActivity_id());
                        }
                        array.add(temp);
                    }
                }
            }
        }
        return array;
    }


    final void finishWithResult(boolean flag) {
        Intent intent = new Intent();
        intent.putExtra("param", param);
        if (flag) {
            intent.putExtra("item", collectSelectedItems());
        }
        // RESULT_OK is set in both cases, so the caller tells a confirmed choice from an empty one
        // by whether the item extra is present.
        setResult(RESULT_OK, intent);
        finish();
    }


    final void refreshViews() {
        // Null data means the request failed or returned nothing, so the empty view is shown only
        // briefly before the screen finishes with just the param.
        if (Utils.isNotNull(buyGiftData)) {
            adapter.setData(buyGiftData.getGift_goods(), buyGiftData.getMax_number());
            expandableItemManager.expandAll();

            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            mTitleLeftTv.setText(buyGiftData.getGift_tip());
        } else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
            finishWithResult(false);
        }
    }


    @Override
    public void onClick(View view) {
        // Closing through the button or an outside tap calls finish without setResult, so the
        // caller gets the default canceled result, unlike the ok path.
        switch (view.getId()) {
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

}
