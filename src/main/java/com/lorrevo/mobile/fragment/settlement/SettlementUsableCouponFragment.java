/*
 * Lists the coupons that can be applied at settlement and returns the one the user picks to the
 * calling activity. initData reads the preselected "coupon_id", the "settlement_coupon" list and
 * the cart items from the intent. setCoupons and CouponQueryListener can later replace the list,
 * and each of these paths ends in updateView. When the adapter reports a pick through
 * onCouponSelected, the coupon goes into the result intent and the activity finishes.
 */
package com.lorrevo.mobile.fragment.settlement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.settlement.SettlementCouponAdapter;
import com.lorrevo.mobile.business.settlement.SettlementCenter;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.bean.settlement.CouponResponse;
import com.lorrevo.mobile.data.bean.settlement.OrderItemBean;
import com.lorrevo.mobile.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SettlementUsableCouponFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView>, SettlementCouponAdapter.OnSelectedListener {

	@BindView(R.id.recyclerview) public PullToRefreshRecyclerView mPullToRefreshRecyclerView;
	@BindView(R.id.empty_view) View mEmptyView;
	private SettlementCouponAdapter adapter = null;
	List<MKCoupon> coupons = new ArrayList<>();
	private ArrayList<OrderItemBean> orderItems = null;
	/**
	 * Uid of the coupon to show as selected; stays null unless the intent carries a non-empty
	 * "coupon_id".
	 */
	public String couponId;

	@Override protected int getContentLayoutId() {
		return R.layout.frament_coupon_list;
	}

	@Override protected void initViews() {
		// Registers this fragment as the selection listener; updateView needs this adapter, so
		// initViews must run before initData.
		adapter = new SettlementCouponAdapter(getActivity(), true);
		adapter.setOnSelectedListener(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		// DISABLED switches off both pull gestures, so pulling does not start a refresh.
		mPullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.DISABLED);
		mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(layoutManager);
		mPullToRefreshRecyclerView.getRefreshableView().setAdapter(adapter);
	}

	@Override protected void initData(Bundle savedInstanceState) {
		if(Utils.isNotEmpty(getActivity().getIntent().getStringExtra("coupon_id"))){
			couponId = getActivity().getIntent().getStringExtra("coupon_id");
		}
		if(Utils.isNotNull(getActivity().getIntent().getSerializableExtra("settlement_coupon"))){
			coupons.addAll((ArrayList<MKCoupon>) getActivity().getIntent().getSerializableExtra("settlement_coupon"));
		}
		orderItems = (ArrayList<OrderItemBean>) getActivity().getIntent().getSerializableExtra("settlement_cart_product_items");
		updateView();
	}

	/**
	 * Copies the given elements into the existing list, so later changes to the caller's list do
	 * not reach this fragment.
	 */
	public void setCoupons(ArrayList<MKCoupon> coupons){
		this.coupons.clear();
		this.coupons.addAll(coupons);
		updateView();
	}

	public void loadUsableCoupons(){
		// The reply goes to CouponQueryListener, which swaps in the returned list and redraws.
		SettlementCenter.queryOrderCoupons(orderItems,"1",new CouponQueryListener(this));
	}

	final void updateView(){
		hideLoading(LoadingUiType.DIALOGTOAST);
		if(Utils.isNotEmptyList(coupons)){
			mEmptyView.setVisibility(View.GONE);
			mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
			// The selected uid is pushed before the coupons on every redraw, so the coupon named
			// in the intent stays marked after a reload.
			adapter.setSelectedCouponUid(couponId);
			adapter.setCoupons(coupons);
		}else{
			mEmptyView.setVisibility(View.VISIBLE);
			mPullToRefreshRecyclerView.setVisibility(View.GONE);
		}
	}

	@Override protected void reloadData() {

	}

	@Override public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {

	}

	/**
	 * Looks up the adapter's selected uid in coupons and returns the first coupon with that uid.
	 * It returns null when nothing is selected, the list is empty or no uid matches.
	 */
	public MKCoupon getSelectedCoupon() {
		String uid = adapter.getSelectedCouponUid();
		if(Utils.isNotEmpty(uid) && Utils.hasElements(coupons)){
			for(MKCoupon coupon : coupons){
				if(coupon.getCoupon_uid().equals(uid)){
					return coupon;
				}
			}
		}
		return null;
	}

	@Override public void onCouponSelected(MKCoupon coupon) {
		Intent intent = new Intent();
		// With no coupon the result is still RESULT_OK, but the intent has no "settlement_coupon"
		// extra.
		if(Utils.isNotNull(coupon)){
			intent.putExtra("settlement_coupon", coupon);
		}
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}

	static class CouponQueryListener implements MKBusinessListener {
		final SettlementUsableCouponFragment fragment;

		CouponQueryListener(SettlementUsableCouponFragment settlementusablecouponfragment) {
			fragment = settlementusablecouponfragment;
		}

		@Override
		public void onSuccess(MKBaseObject mkbaseobject) {
			if(fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.isDetached()) {
				if(Utils.isNotNull(mkbaseobject) && Utils.isNotNull(mkbaseobject.getData())) {
					CouponResponse response = (CouponResponse)mkbaseobject;
					// The old list is emptied first, and then the field is pointed at the
					// response's list.
					fragment.coupons.clear();
					fragment.coupons = response.getData().getCoupon_list();
				}
				// Called even when the reply has no data, so the current list is redrawn and the
				// dialog hidden.
				fragment.updateView();
			}
		}

		@Override
		public void onFail(MKBaseObject mkbaseobject) {
			// Failure and error paths only redraw the list already held.
			fragment.updateView();
		}

		@Override
		public void onError() {
			fragment.updateView();
		}
	}
}
