/*
 * Shows the logistics tracking of one order, passed as a serialized MKOrder in the launching
 * intent. initData unpacks the order, attaches an OrderTrackAdapter over the list infos, and then
 * requests tracking data by order uid, or shows an offline background when there is no network.
 * onSuccess refills infos and fills the express company and tracking number, using placeholders
 * when they are empty. When a store address is present, it shows that address instead. reloadData
 * repeats the request with the same network check.
 */
package com.lorrevo.mobile.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.order.get.MKOrder;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.OrderTrackAdapter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.order.OrderCenter;
import com.lorrevo.mobile.data.bean.order.OrderTrackLogisticsItem;
import com.lorrevo.mobile.data.bean.order.OrderTrackResponse;
import com.lorrevo.mobile.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderTrackActivity extends BaseActivity implements MKBusinessListener {

	@BindView(R.id.order_track_list)
	public RecyclerView orderTrackList;
	@BindView(R.id.order_track_logistics_company)
	public TextView orderTrackLogisticsCompany;
	@BindView(R.id.order_track_logistics_number)
	public TextView orderTrackLogisticsNumber;
	@BindView(R.id.order_track_logistics_company_tv)
	public TextView orderTrackLogisticsCompanyTv;
	@BindView(R.id.order_track_logistics_number_tv)
	public TextView orderTrackLogisticsNumberTv;
	private int tradeType;
	private int orderType;
	private OrderTrackAdapter adapter = null;
	/**
	 * The same list instance is handed to the adapter. onSuccess refills it in place and then
	 * notifies the adapter.
	 */
	private List<OrderTrackLogisticsItem> infos = new ArrayList<>();
	private String orderUid = null;
	/**
	 * Starts at -1 and is replaced by the order's delivery channel in initData.
	 */
	private int deliveryChannel = -1;
	private MKOrder order = null;

	public static void start(Activity activity, MKOrder order) {
		Intent intent = new Intent(activity, OrderTrackActivity.class);
		intent.putExtra("mOrder" , order);
		activity.startActivity(intent);
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_order_track;
	}

	@Override
	protected void initViews() {

	}

	@Override
	protected String getStatisticsPageName() {
		// Returns null until initData has read the order uid.
		return orderUid;
	}

	@Override
	protected String getPageName() {
		return "OrderTrack";
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		setTitle(R.string.order_track_tv);
		// The "mOrder" extra is the one put by start, so this screen expects to be opened through
		// that method.
		order = (MKOrder)getIntent().getSerializableExtra("mOrder");
		tradeType = order.getTrade_type();
		orderUid = order.getOrder_uid();
		orderType = order.getOrder_type();
		deliveryChannel = order.getDelivery_channel();
		adapter = new OrderTrackAdapter(this , infos);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		orderTrackList.setLayoutManager(linearLayoutManager);
		orderTrackList.setAdapter(adapter);

		// The request is sent only after the adapter is attached, because onSuccess notifies it.
		if (NetworkUtils.isNetworkAvailable(this)) {
			showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
			OrderCenter.getOrderTrack(orderUid, this);
		} else {
			showLoading(LoadingUiType.BACKGROUND);
		}
	}

	@Override
	protected void loadData() {
		finish();
	}

	@Override
	protected void refreshOnResume() {
	}

	@Override
	protected void rightImage2Click() {

	}

	@Override
	protected void reloadData() {
		// The retry path repeats the branch at the end of initData with the same order uid.
		if (NetworkUtils.isNetworkAvailable(this)) {
			showLoadingWithFlag(LoadingUiType.DIALOGTOAST, true);
			OrderCenter.getOrderTrack(orderUid, this);
		} else {
			showLoading(LoadingUiType.BACKGROUND);
		}
	}

	@Override
	public void onSuccess(MKBaseObject object) {
		// Responses of any other type leave the loading views up.
		if(object instanceof OrderTrackResponse){
			clearLoadingView(LoadingUiType.BACKGROUND);
			clearLoadingView(LoadingUiType.DIALOGTOAST);
			OrderTrackResponse orderTrackResponse = (OrderTrackResponse) object;
			if (orderTrackResponse.getData() != null){

				// Only a non-empty list replaces the shown entries, so an empty reply keeps the
				// earlier ones.
				if (orderTrackResponse.getData() != null && orderTrackResponse.getData().getInfos() != null &&
						orderTrackResponse.getData().getInfos().size()> 0){
					infos.clear();
					infos.addAll(orderTrackResponse.getData().getInfos());
					adapter.notifyDataSetChanged();
				}
				// A null or empty company name falls back to order_track_logistics_number_ex. The
				// tracking number below uses the same placeholder.
				if (!TextUtils.isEmpty(orderTrackResponse.getData().getExpress_com())){
					orderTrackLogisticsCompany.setText(orderTrackResponse.getData().getExpress_com());
				}else{
					orderTrackLogisticsCompany.setText(getResources().getText(R.string.order_track_logistics_number_ex));
				}

				if (!TextUtils.isEmpty(orderTrackResponse.getData().getExpress_no())){
					orderTrackLogisticsNumber.setText(orderTrackResponse.getData().getExpress_no());
				}else{
					orderTrackLogisticsNumber.setText(getResources().getText(R.string.order_track_logistics_number_ex));
				}
				// A store address replaces the express company and hides the tracking number
				if (orderTrackResponse.getData() != null && !TextUtils.isEmpty(orderTrackResponse.getData().getStore_address())) {
					// This runs after the express fields are filled, so the address overwrites the
					// company text. Nothing here makes the hidden views visible again later.
					orderTrackLogisticsNumberTv.setVisibility(View.GONE);
					orderTrackLogisticsNumber.setVisibility(View.GONE);
					orderTrackLogisticsCompanyTv.setText("");
					orderTrackLogisticsCompany.setText(orderTrackResponse.getData().getStore_address());
				}
			}else{
				// With no data at all, both the company and the number show the placeholder
				// string.
				orderTrackLogisticsCompany.setText(getResources().getText(R.string.order_track_logistics_number_ex));
				orderTrackLogisticsNumber.setText(getResources().getText(R.string.order_track_logistics_number_ex));
			}
		}
	}

	@Override
	public void onFail(MKBaseObject object) {
		clearLoadingView(LoadingUiType.BACKGROUND);
		clearLoadingView(LoadingUiType.DIALOGTOAST);
		showLongToast(object.getMsg());
	}

	@Override
	public void onError() {
		// Without a response object there is no message, so a fixed system error string is shown
		// instead.
		clearLoadingView(LoadingUiType.BACKGROUND);
		clearLoadingView(LoadingUiType.DIALOGTOAST);
		showShortToast(R.string.system_error_tips);
	}
}
