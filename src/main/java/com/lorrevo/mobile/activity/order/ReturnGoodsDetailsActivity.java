/*
 * Screen for asking to return or exchange one item of an order. start() puts the order uid and the
 * item into the intent, and initData reads them back and sets up the quantity stepper and the
 * description watcher. onTimeOut then fills the item header, sets up the reason list and, if the
 * network is up, requests refund reasons. The MKBusinessListener callbacks clear the loading views
 * and either fill the reason list or show a toast. onClickMode checks that a reason was chosen
 * before submitting, and afterTextChanged keeps the description character count current.
 */
package com.lorrevo.mobile.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.order.MKOrderCenter;
import com.brilelia.lib.business.order.get.MKOrder;
import com.brilelia.lib.business.order.refund.MKGetOrderRefundReasonListResponse;
import com.brilelia.lib.business.order.refund.MKOrderRefund;
import com.brilelia.lib.business.order.refund.MKOrderRefundReason;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.CommoditySpecificationsAdapter;
import com.lorrevo.mobile.adapter.ReturnGoodsDetailsReasonAdapter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.utils.Utils;
import com.lorrevo.mobile.widget.AddAndSubView;
import com.lorrevo.mobile.widget.ExpressionEditText;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 退换货详情界面
 */

public class ReturnGoodsDetailsActivity extends BaseActivity implements TextWatcher, MKBusinessListener, AddAndSubView.OnNumChangeListener{
    @BindView(R.id.return_goods_details_subview)
    public AddAndSubView returnGoodsDetailsSubview;
    @BindView(R.id.order_item_commodity_image)
    public WSImageView orderItemCommodityImage;
    @BindView(R.id.order_item_commodity_title)
    public TextView orderItemCommodityTitle;
    @BindView(R.id.order_item_commodity_specifications)
    public RecyclerView orderItemCommoditySpecifications;
    @BindView(R.id.order_item_commodity_price)
    public TextView orderItemCommodityPrice;
    @BindView(R.id.order_item_commodity_number)
    public TextView orderItemCommodityNumber;
    @BindView(R.id.return_goods_commodity_rg)
    public RecyclerView returnGoodsCommodityRg;
    @BindView(R.id.return_goods_commodity_desc)
    public ExpressionEditText returnGoodsCommodityDesc;
    @BindView(R.id.return_goods_details_number)
    public TextView returnGoodsDetailsNumber;
    @BindView(R.id.return_goods_details_ex_number)
    public TextView returnGoodsDetailsExNumber;
    /**
     * Read from the intent in initData, and also used as the statistics page name, so it is null
     * until initData runs.
     */
    private String orderUid;
    /**
     * Only created in onTimeOut when orderItem is non-null. onSuccess and onClickMode both use it
     * without a null check.
     */
    private ReturnGoodsDetailsReasonAdapter reasonAdapter = null;
    /**
     * The reason adapter is built over this list, so appending to it and then notifying the
     * adapter is how fetched reasons reach the screen.
     */
    private List<MKOrderRefundReason> refundReasons = new ArrayList<>();
    private MKOrder.OrderItem orderItem = null;


    /**
     * The extra keys here must match the ones initData reads. The item travels as a Serializable,
     * because initData reads it back with getSerializableExtra.
     */
    public static void start(Activity activity, String orderUid, MKOrder.OrderItem orderItem){
        Intent intent = new Intent(activity, ReturnGoodsDetailsActivity.class);
        intent.putExtra("orderUid", orderUid);
        intent.putExtra("orderItem", orderItem);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_return_goods_details;
    }

    @Override
    protected void initViews() {}

    @Override
    protected String getStatisticsPageName() {
        return orderUid;
    }

    @Override
    protected String getPageName() {
        return "OrderReturnGoodsDetails";
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle(R.string.return_goods_details_tv);
        setRightImage(R.drawable.per_order_return_goods_icon);
        orderUid = getIntent().getStringExtra("orderUid");
        orderItem = (MKOrder.OrderItem) getIntent().getSerializableExtra("orderItem");
        returnGoodsDetailsSubview.setButtonBackgrounds(R.drawable.black_fram_half_right_radiu, R.drawable.black_fram_half_left_radiu);
        returnGoodsDetailsSubview.setOnNumChangeListener(this);
        // The quantity field is made read-only, so the count can only change through the + and -
        // buttons.
        returnGoodsDetailsSubview.getEditText().setEnabled(false);
        returnGoodsDetailsSubview.getAddButton().setText("+");
        returnGoodsDetailsSubview.getSubButton().setText("-");
        // Registering this activity as the TextWatcher is what drives afterTextChanged and its
        // character counter.
        returnGoodsCommodityDesc.addTextChangedListener(this);
        // Called here to populate the screen and start the first reason request, right after the
        // intent extras are read.
        onTimeOut();
    }

    public void onTimeOut() {
        // If no item arrived in the intent, nothing is shown, no adapter is created and no request
        // is sent.
        if(orderItem != null){
            QcsImageLoader.getInstance().displayImage(orderItem.getIcon_url(), orderItemCommodityImage, 3, QcsImageLoaderOption.getGreenLoadingOptions());
            orderItemCommodityTitle.setText(orderItem.getItem_name());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            orderItemCommoditySpecifications.setLayoutManager(linearLayoutManager);
            CommoditySpecificationsAdapter adapter = new CommoditySpecificationsAdapter(this,orderItem.getSku_spec_list());
            orderItemCommoditySpecifications.setAdapter(adapter);
            // Utils.formatCents formats the price. The quantity is prefixed with "X", so a number
            // of 2 shows "X2".
            orderItemCommodityPrice.setText(Utils.formatCents(orderItem.getPrice()));
            orderItemCommodityNumber.setText("X" + orderItem.getNumber());

            LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
            linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
            // The adapter is given the shared refundReasons list, which is still empty at this
            // point and is filled later by onSuccess.
            reasonAdapter = new ReturnGoodsDetailsReasonAdapter(this, refundReasons);

            returnGoodsCommodityRg.setAdapter(reasonAdapter);
            returnGoodsCommodityRg.setLayoutManager(linearLayoutManager2);
            // The return quantity starts at the full ordered quantity, for example 3 for an item
            // bought three times.
            returnGoodsDetailsNumber.setText("" + orderItem.getNumber());
            // With no network only the background loading view is shown and no request is made,
            // leaving reloadData to retry.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                showLoading(LoadingUiType.BACKGROUND);
            } else {
                showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
                MKOrderCenter.getOrderRefundReasonList(this);
            }
        }
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void refreshOnResume() {

    }

    /**
     * Repeats the network check and request from onTimeOut without rebuilding the views or the
     * adapter.
     */
    @Override
    protected void reloadData() {
        //加载失败点击后，进行重新加载
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showLoading(LoadingUiType.BACKGROUND);
        } else {
            showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            MKOrderCenter.getOrderRefundReasonList(this);
        }
    }

    @Override
    public void onNumChange(View view, int num) {

    }

    /**
     * The network check comes first, so no loading dialog is shown while offline. After that, a
     * reason code must have been selected.
     */
    @OnClick({R.id.return_goods_details_submit})
    public void onClickMode(View view){
        if(view.getId() == R.id.return_goods_details_submit){
            if(!NetworkUtils.isNetworkAvailable(this)){
                showShortToast(R.string.network_error);
                return;
            }
            // reasonAdapter is only non-null when onTimeOut had an orderItem, so this line relies
            // on the screen having been opened with one.
            String reason_code = reasonAdapter.getSelectedCode();
            // An empty or null code means no reason was picked, and the user gets the
            // return_goods_details_ex_toast message instead.
            if(!TextUtils.isEmpty(reason_code)){
                String desc = returnGoodsCommodityDesc.getText().toString();
                int number = orderItem.getNumber();
                List<MKOrderRefund> refunds = new ArrayList<>();
                MKOrderRefund refund = new MKOrderRefund();
                long price =  number * orderItem.getPrice();
                refund.setOrder_item_id(orderItem.getOrder_item_id());
                refunds.add(refund);
                showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
            }else{
                showShortToast(R.string.return_goods_details_ex_toast);
            }
        }
    }

    @Override
    public void onSuccess(MKBaseObject mkBaseObject) {
        // Only the reason-list response is handled here. Any other success object is ignored and
        // its loading views stay up.
        if(mkBaseObject instanceof MKGetOrderRefundReasonListResponse) {
            // Both loading types are cleared, because onTimeOut and reloadData show one or the
            // other depending on network state.
            clearLoadingView(LoadingUiType.BACKGROUND);
            clearLoadingView(LoadingUiType.DIALOGTOAST);


            MKGetOrderRefundReasonListResponse response = (MKGetOrderRefundReasonListResponse) mkBaseObject;
            // A null data payload or an empty list leaves the reason list unchanged. Otherwise the
            // reasons are appended, not replaced.
            if(response.getData() != null && response.getData().getRefund_reason_list().size() > 0){
                refundReasons.addAll(response.getData().getRefund_reason_list());
                reasonAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * A failure clears both loading views and shows the server message, mkBaseObject.getMsg(), as
     * a long toast.
     */
    @Override
    public void onFail(MKBaseObject mkBaseObject) {
        clearLoadingView(LoadingUiType.BACKGROUND);
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        showLongToast(mkBaseObject.getMsg());
    }

    /**
     * An error carries no object, so a fixed system_error_tips string is shown instead of a server
     * message.
     */
    @Override
    public void onError() {
        clearLoadingView(LoadingUiType.BACKGROUND);
        clearLoadingView(LoadingUiType.DIALOGTOAST);
        showShortToast(R.string.system_error_tips);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The count is the current text length, passed into the resource format string. Typing "abc"
     * formats that template with 3.
     */
    @Override
    public void afterTextChanged(Editable s) {
        int number = s.length();
        String defaultNumber = getResources().getText(R.string.return_goods_details_ex_number_t).toString();
        returnGoodsDetailsExNumber.setText(String.format(defaultNumber,number));
    }
}
