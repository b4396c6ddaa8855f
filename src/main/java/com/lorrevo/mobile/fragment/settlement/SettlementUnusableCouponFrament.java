/*
 * Displays the coupons that cannot be applied at settlement, read from the hosting activity's
 * intent. initViews builds the adapter and list, and initData copies the
 * "settlement_unusable_coupon" extra into coupons before calling updateView. updateView shows
 * either the list or the empty view. CouponQueryListener can refill coupons from
 * SettlementCenter.queryOrderCoupons and then calls updateView again.
 */
package com.lorrevo.mobile.fragment.settlement;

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

public class SettlementUnusableCouponFrament extends BaseFragment implements PullToRefreshBase.OnRefreshListener<RecyclerView> {

	@BindView(R.id.recyclerview) public PullToRefreshRecyclerView mPullToRefreshRecyclerView;
	private SettlementCouponAdapter adapter = null;
	@BindView(R.id.empty_view) View mEmptyView;
	/**
	 * Package-private so that CouponQueryListener can replace it; updateView reads whatever list
	 * this field points to.
	 */
	List<MKCoupon> coupons = new ArrayList<>();
	/**
	 * Cart items from the intent, kept only to send with queryOrderCoupons; null if the extra is
	 * absent.
	 */
	private ArrayList<OrderItemBean> orderItems = null;

	@Override protected int getContentLayoutId() {
		return R.layout.frament_coupon_list;
	}

	@Override protected void initViews() {
		// updateView uses this adapter, so initViews must have run before initData.
		adapter = new SettlementCouponAdapter(getActivity(), false);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mPullToRefreshRecyclerView.getRefreshableView().setLayoutManager(layoutManager);
		mPullToRefreshRecyclerView.getRefreshableView().setAdapter(adapter);
	}

	@Override protected void initData(Bundle savedInstanceState) {
		// When the extra is absent the list stays empty and updateView shows the empty view.
		if(Utils.isNotNull(getActivity().getIntent().getSerializableExtra("settlement_unusable_coupon"))){
			coupons.addAll((ArrayList<MKCoupon>) getActivity().getIntent().getSerializableExtra("settlement_unusable_coupon"));
		}
		orderItems = (ArrayList<OrderItemBean>) getActivity().getIntent().getSerializableExtra("settlement_cart_product_items");
		updateView();
	}

	final void updateView(){
		hideLoading(LoadingUiType.DIALOGTOAST);
		// An empty or null list hides the list view and shows the empty view; the adapter keeps
		// whatever rows it had before.
		if(Utils.isNotEmptyList(coupons)){
			mEmptyView.setVisibility(View.GONE);
			mPullToRefreshRecyclerView.setVisibility(View.VISIBLE);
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

	private void loadUnusableCoupons(){
		SettlementCenter.queryOrderCoupons(orderItems,"0",new CouponQueryListener(this));
	}

	static class CouponQueryListener implements MKBusinessListener {
		final SettlementUnusableCouponFrament fragment;

		CouponQueryListener(SettlementUnusableCouponFrament settlementunusablecouponframent) {
			fragment = settlementunusablecouponframent;
		}

		@Override
		public void onSuccess(MKBaseObject mkbaseobject) {
			// Skips all view work once the activity is finishing or the fragment is detached.
			if(fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.isDetached()) {
				if(Utils.isNotNull(mkbaseobject) && Utils.isNotNull(mkbaseobject.getData())) {
					CouponResponse response = (CouponResponse)mkbaseobject;
					// Assigns the response's list itself rather than adding to the existing one.
					fragment.coupons = response.getData().getCoupon_list();
				}
				// Runs even when the reply carries no data, so the held list is shown again and
				// the dialog hidden.
				fragment.updateView();
			}
		}

		@Override
		public void onFail(MKBaseObject mkbaseobject) {
			// Failures also redraw the list already held and hide the loading dialog.
			fragment.updateView();
		}

		@Override
		public void onError() {
			fragment.updateView();
		}
	}
}
