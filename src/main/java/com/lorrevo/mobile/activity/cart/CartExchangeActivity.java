/*
 * Shows the exchange items offered for one cart promotion and submits them back to the server.
 * start packs trade type, activity id and a reach-condition flag into the Intent. onCreate binds
 * and wires the views, reads those extras and at once calls loadExchangeData, which shows a
 * loading dialog and asks CartCenter.getExchangeList for the list. ExchangeListListener stores the
 * reply in exchangeResult and always ends in showExchangeData, which picks between list and empty
 * view. OK submits through CartCenter.addExchangeItems only when the flag is non-zero, and
 * AddExchangeListener closes the screen on result code "10000".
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
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.cart.CartSelectedExchangeAdapter;
import com.lorrevo.mobile.business.cart.CartCenter;
import com.lorrevo.mobile.data.bean.cart.CartExchangeAddBean;
import com.lorrevo.mobile.data.bean.cart.CartExchangeResponse;
import com.lorrevo.mobile.utils.OpUtils;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.utils.UIUtils;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;

public class CartExchangeActivity extends Activity implements View.OnClickListener {
    /**
     * tradeType and activityId are copied from the Intent only when non-empty, otherwise they stay
     * null, and both go to getExchangeList unchanged.
     */
    String tradeType;
    String activityId;
    /**
     * Zero, whether passed or missing, makes the OK button show a toast instead of submitting; any
     * other value lets submitExchange run.
     */
    int reachCondition;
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
    /**
     * Null until the list request succeeds with a non-null reply; while it is null, submitExchange
     * just closes the screen.
     */
    CartExchangeResponse.CartExchangeResult exchangeResult;
    CartSelectedExchangeAdapter adapter;

    /**
     * The three extra keys written here must match the ones read back in readIntentExtras.
     */
    public static void start(Context context, String tradeType, String activityId, int reachCondition) {
        Intent starter = new Intent(context, CartExchangeActivity.class);
        starter.putExtra("cart_trade_type", tradeType);
        starter.putExtra("cart_activity_id", activityId);
        starter.putExtra("cart_is_reach_condition", reachCondition);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_exchange);
        // Fields must be bound before initViews dereferences them, and initViews must run before
        // readIntentExtras starts the load whose callbacks touch the views.
        ButterKnife.bind(this);
        initViews();
        readIntentExtras();
    }

    private void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mCloseBtn.setOnClickListener(this);
        mOkBtn.setOnClickListener(this);
        parent_layout.setOnClickListener(this);
        // content_layout has a listener but no case in onClick, so taps inside the content are
        // consumed there and do not reach parent_layout, whose click closes the screen.
        content_layout.setOnClickListener(this);


    }

    private void readIntentExtras(){
        if (Utils.isNotEmpty(getIntent().getStringExtra("cart_trade_type"))) {
            tradeType = getIntent().getStringExtra("cart_trade_type");
        }
        if (Utils.isNotEmpty(getIntent().getStringExtra("cart_activity_id"))) {
            activityId = getIntent().getStringExtra("cart_activity_id");
        }
        // A zero extra leaves the field at its default 0, so this check only skips an assignment
        // that would change nothing.
        if (Utils.isNonZeroInt(getIntent().getIntExtra("cart_is_reach_condition", 0))) {
            reachCondition = getIntent().getIntExtra("cart_is_reach_condition", 0);
        }

        loadExchangeData();
    }

    private void submitExchange(){
        if (Utils.isNotNull(exchangeResult)){
            ArrayList<CartExchangeAddBean> addBeans = OpUtils.buildExchangeBeans(exchangeResult.getItem_list());
            // When no beans are built, the user gets a toast asking to pick items and no request
            // is sent.
            if(Utils.hasElements(addBeans)){
                // This dialog is dismissed in every AddExchangeListener callback.
                UIUtils.getInstance().showLoadingDialog(CartExchangeActivity.this,getResources().getString(R.string.dialog_loading_text));
                CartCenter.addExchangeItems(exchangeResult.getActivity_id(), addBeans, new AddExchangeListener(this));
            }else {
                ToastUtils.showToast(CartExchangeActivity.this,"请选择换购商品");
            }
        }else {
            // With no loaded result there is nothing to submit, so OK simply closes the screen.
            finish();
        }
    }

    private void loadExchangeData(){
        // The dialog is dismissed in every ExchangeListListener callback.
        UIUtils.getInstance().showLoadingDialog(CartExchangeActivity.this,getResources().getString(R.string.dialog_loading_text));
        CartCenter.getExchangeList(tradeType, activityId, new ExchangeListListener(this));
    }

    /**
     * Called from every list callback: it shows a new adapter when the result has at least one
     * item, otherwise it hides the list and shows the empty view, leaving the title text
     * unchanged.
     */
    final void showExchangeData() {
        if(Utils.isNotNull(exchangeResult)&&Utils.hasElements(exchangeResult.getItem_list())){
            mTitleLeftTv.setText(exchangeResult.getTips());
            // The adapter is given the result's own item list object, the same one onDestroy
            // clears.
            adapter = new CartSelectedExchangeAdapter(this,exchangeResult.getItem_list());
            mRecyclerView.setAdapter(adapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
        }else {
            mRecyclerView.setVisibility(View.GONE);
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.parent_layout:
            case R.id.close_btn:
                finish();
                break;
            case R.id.ok_btn:
                if (reachCondition==0){
                    ToastUtils.showToast(CartExchangeActivity.this,"未满足换购金额");
                }else {
                    submitExchange();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(Utils.isNotNull(exchangeResult)&&Utils.hasElements(exchangeResult.getItem_list())){
            exchangeResult.getItem_list().clear();
        }
    }

    /**
     * Static, so it reaches the activity only through this field for as long as the request holds
     * the listener.
     */
    static class AddExchangeListener implements MKBusinessListener {
        final CartExchangeActivity activity;
        AddExchangeListener(CartExchangeActivity activity) {
            this.activity=activity;
        }
        @Override
        public void onSuccess(MKBaseObject mkBaseObject) {
            UIUtils.getInstance().dismissLoadingDialog(activity);
            // Code "10000" counts as success and closes the screen; any other non-null reply shows
            // the server message and keeps the screen open.
            if (Utils.isNotNull(mkBaseObject)&&mkBaseObject.getCode().equals("10000")){
                activity.finish();
            }else if (Utils.isNotNull(mkBaseObject)){
                ToastUtils.showToast(activity,mkBaseObject.getMsg());
            }
        }

        @Override
        public void onFail(MKBaseObject mkBaseObject) {
            UIUtils.getInstance().dismissLoadingDialog(activity);
            if (Utils.isNotNull(mkBaseObject)){
                ToastUtils.showToast(activity,mkBaseObject.getMsg());
            }
        }

        @Override
        public void onError() {
            UIUtils.getInstance().dismissLoadingDialog(activity);
            ToastUtils.showToast(activity,"添加换购商品失败");
        }
    }

    static class ExchangeListListener implements MKBusinessListener {
        final CartExchangeActivity activity;
        ExchangeListListener(CartExchangeActivity activity) {
            this.activity=activity;
        }
        @Override
        public void onSuccess(MKBaseObject mkBaseObject) {
            UIUtils.getInstance().dismissLoadingDialog(activity);
            if(Utils.isNotNull(mkBaseObject)){
                // The cast relies on getExchangeList delivering a CartExchangeResponse; getData
                // may still be null, which showExchangeData treats as empty.
                CartExchangeResponse temp = (CartExchangeResponse)mkBaseObject;
                activity.exchangeResult = temp.getData();
            }
            activity.showExchangeData();
        }

        @Override
        public void onFail(MKBaseObject mkBaseObject) {
            UIUtils.getInstance().dismissLoadingDialog(activity);
            // Failures render the same empty state as an empty result, with no message.
            activity.showExchangeData();
        }

        @Override
        public void onError() {
            UIUtils.getInstance().dismissLoadingDialog(activity);
            activity.showExchangeData();
        }
    }
}
