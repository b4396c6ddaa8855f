/*
 * Shows the user's coupons one page at a time, choosing the status to request from the "mode"
 * argument passed to newInstance. initData wires the pull-to-refresh list and sends the first
 * request. loadCoupons, refreshByMode and the coupon-use listener all call
 * MKUserCenter.getCouponList in pages of 20, and replies come back through onSuccess, onFail or
 * onError. showCoupons then appends or replaces rows and moves offset. Every path shares offset,
 * noMoreData and the list's refresh mode: anything that restarts from the top sets offset to 0 and
 * re-enables both pull directions before it requests.
 */
package com.lorrevo.mobile.fragment.order;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.business.user.coupon.MKCouponResponse;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshRecyclerView;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.PersonalCenterCouponListAdapter;
import com.lorrevo.mobile.common.fragment.BaseFragment;
import com.lorrevo.mobile.common.request.loadingmanager.LoadingUiType;
import com.lorrevo.mobile.data.event.UpdateCouponListEvent;
import com.lorrevo.mobile.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalCenterCouponListFrament extends BaseFragment implements MKBusinessListener,
		PullToRefreshBase.OnRefreshListener2<RecyclerView>, PersonalCenterCouponListAdapter.OnCouponUseChangedListener {

	/**
	 * Expected to be "coupon_not_used", "coupon_alerady_used" or "coupon_expired"; any other value
	 * makes loadCoupons send nothing and showCoupons show no empty message.
	 */
	private String mode;
	private PersonalCenterCouponListAdapter adapter = null;
	@BindView(R.id.order_recyclerview) public PullToRefreshRecyclerView personalCenterCouponRecyclerView;
	/**
	 * Passed to the adapter's constructor in initData; showCoupons clears it and calls
	 * notifyDataSetChanged when the reply has no coupons.
	 */
	private List<MKCoupon> coupons = new ArrayList<>();
	/**
	 * Set by showCoupons once the count returned by the adapter reaches the server's total;
	 * onPullUpToRefresh then stops requesting.
	 */
	private boolean noMoreData;
	/**
	 * Status sent for the "coupon_not_used" mode. The other two modes pass MKCoupon.STATUS_USED and STATUS_EXPIRED directly.
	 */
	private int couponStatus = MKCoupon.STATUS_UNUSED;
	/**
	 * Start index of the next page request; 0 makes the next reply replace the list rather than
	 * append to it.
	 */
	private int offset = 0;

	/**
	 * Puts the mode into the arguments; initData reads that argument without a null check, so
	 * instances must be created here.
	 */
	public static PersonalCenterCouponListFrament newInstance(String mode) {
		PersonalCenterCouponListFrament frament = new PersonalCenterCouponListFrament();
		Bundle bundle = new Bundle();
		bundle.putString("mode", mode);
		frament.setArguments(bundle);
		return frament;
	}

	@Override protected int getContentLayoutId() {
		return R.layout.frament_order_list;
	}

	@Override protected void initViews() {

	}

	@Override protected void initData(Bundle savedInstanceState) {
		mode = getArguments().getString("mode");
		adapter = new PersonalCenterCouponListAdapter(getActivity(), coupons, mode);
		adapter.setOnCouponUseChangedListener(this);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		personalCenterCouponRecyclerView.getRefreshableView().setLayoutManager(layoutManager);
		personalCenterCouponRecyclerView.getRefreshableView().setAdapter(adapter);
		// BOTH allows pull-down to reload and pull-up to fetch the next page; showCoupons narrows
		// this to PULL_FROM_START once everything is loaded.
		personalCenterCouponRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
		personalCenterCouponRecyclerView.setOnRefreshListener(this);
		personalCenterCouponRecyclerView.getRefreshableView().setHasFixedSize(true);
		// Offline, no request is sent and the background loading state is shown instead;
		// reloadData follows the same split.
		if(NetworkUtils.isNetworkAvailable(getActivity())){
			showProgress(LoadingUiType.DIALOGTOAST, true);
			loadCoupons();
		}else{
			showLoading(LoadingUiType.BACKGROUND);
		}
	}

	// coupon status per mode: 30 not used, 50 already used, 60 expired
	final void loadCoupons(){
		// Each branch asks for 20 coupons starting at offset, and the reply goes to this
		// fragment's onSuccess, onFail or onError.
		if(mode.equals("coupon_not_used")){
			MKUserCenter.getCouponList(couponStatus, offset, 20, this);
		}else if(mode.equals("coupon_alerady_used")){
			MKUserCenter.getCouponList(MKCoupon.STATUS_USED, offset, 20, this);
		}else if(mode.equals("coupon_expired")){
			MKUserCenter.getCouponList(MKCoupon.STATUS_EXPIRED, offset, 20, this);
		}
	}

	@Override protected void reloadData() {
		if(NetworkUtils.isNetworkAvailable(getActivity())){
			showProgress(LoadingUiType.DIALOGTOAST, true);
			// Resetting offset makes the next reply replace the list, and the mode is widened
			// again in case a full earlier load left only pull-down enabled.
			offset = 0;
			personalCenterCouponRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
			loadCoupons();
		}else{
			showLoading(LoadingUiType.BACKGROUND);
		}
	}

	@Override
	public void onSuccess(MKBaseObject mkBaseObject) {
		// A reply can arrive after the screen has closed, so views are touched only while the
		// activity is alive and the fragment is attached.
		if(getActivity() != null && !getActivity().isFinishing() && !isDetached()){
			hideLoading(LoadingUiType.BACKGROUND);
			hideLoading(LoadingUiType.DIALOGTOAST);
			// Replies of any other type only clear the loading indicators.
			if(mkBaseObject instanceof MKCouponResponse){
				showCoupons((MKCouponResponse)mkBaseObject);
			}
		}
	}

	@Override public void onFail(MKBaseObject mkBaseObject) {
		if(getActivity() != null && !getActivity().isFinishing() && !isDetached()){
			hideLoading(LoadingUiType.BACKGROUND);
			hideLoading(LoadingUiType.DIALOGTOAST);
			// Stops the pull spinner so a failed pull can be retried; the list and offset are left
			// as they were.
			personalCenterCouponRecyclerView.onRefreshComplete();
			showToast(mkBaseObject.getMsg());
		}
	}

	@Override public void onError() {
		if(getActivity() != null && !getActivity().isFinishing() && !isDetached()){
			hideLoading(LoadingUiType.BACKGROUND);
			hideLoading(LoadingUiType.DIALOGTOAST);
			personalCenterCouponRecyclerView.onRefreshComplete();
			showToast(R.string.system_error_tips);
		}
	}


	private void showCoupons(MKCouponResponse response) {
		// Missing data or a total_count of 0 goes to the empty branch, which clears the list and
		// shows the empty message for the mode.
		if(response.getData() != null && response.getData().getTotal_count() > 0){
			personalCenterCouponRecyclerView.onRefreshComplete();
			// An offset of 0 tells the adapter to replace its rows; any other offset appends. The
			// returned count becomes the next offset. For example, with total_count 45, a first
			// page returning 20 sets offset to 20 and noMoreData to false. A later return of 45
			// sets noMoreData to true and leaves only pull-down enabled.
			int count = adapter.addCoupons(response.getData().getCoupon_list(), offset == 0 ? true : false);
			offset = count;
			noMoreData = count >= response.getData().getTotal_count();
			if(noMoreData){
				personalCenterCouponRecyclerView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}else{
			personalCenterCouponRecyclerView.onRefreshComplete();
			coupons.clear();
			adapter.notifyDataSetChanged();
			// Reset so that the next reply starts a fresh list.
			offset = 0;
			if(mode.equals("coupon_not_used")){
				showMessage(LoadingUiType.BACKGROUND, R.string.coupon_activation_empty_data);
			}else if(mode.equals("coupon_alerady_used")){
				showMessage(LoadingUiType.BACKGROUND, R.string.coupon_already_used_empty_data);
			}else if(mode.equals("coupon_expired")){
				showMessage(LoadingUiType.BACKGROUND, R.string.coupon_be_overdue_empty_data);
			}
		}
	}

	/**
	 * POSTING runs this handler on whichever thread posts the event.
	 */
	@Subscribe(threadMode = ThreadMode.POSTING)
	public void onUpdateCouponListEvent(UpdateCouponListEvent event){
		refreshByMode(event.getMode());
	}

	/**
	 * Only the fragment whose mode matches the event's mode reloads, so fragments for other modes
	 * ignore it. It restarts from offset 0 without a progress dialog and does nothing when
	 * offline.
	 */
	private void refreshByMode(String orginalMode){
		if(NetworkUtils.isNetworkAvailable(getActivity())){
			if(mode.equals("coupon_not_used") && orginalMode.equals("coupon_not_used")){
				offset = 0;
				personalCenterCouponRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
				MKUserCenter.getCouponList(MKCoupon.STATUS_UNUSED, offset, 20, this);
			}else if(mode.equals("coupon_alerady_used") && orginalMode.equals("coupon_alerady_used")){
				offset = 0;
				personalCenterCouponRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
				MKUserCenter.getCouponList(MKCoupon.STATUS_USED, offset, 20, this);
			}else if(mode.equals("coupon_expired") && orginalMode.equals("coupon_expired")){
				offset = 0;
				personalCenterCouponRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
				MKUserCenter.getCouponList(MKCoupon.STATUS_EXPIRED, offset, 20, this);
			}
		}
	}

	@Override public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		if(NetworkUtils.isNetworkAvailable(getActivity())){
			offset = 0;
			// Re-enables pull-up, which showCoupons or onPullUpToRefresh may have switched off.
			refreshView.setMode(PullToRefreshBase.Mode.BOTH);
			loadCoupons();
		}else{
			showToast(R.string.network_error);
			refreshView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
		if(NetworkUtils.isNetworkAvailable(getActivity())){
			// Once the last page is in, no request is sent: the spinner is stopped and pull-up is
			// removed.
			if(noMoreData){
				refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				refreshView.onRefreshComplete();
			}else{
				// Uses the offset left by the previous showCoupons, so the reply is appended to
				// the list.
				loadCoupons();
			}
		}else{
			showToast(R.string.network_error);
			refreshView.onRefreshComplete();
		}
	}

	/**
	 * The result arrives in CouponUseListener, which reloads the list when the change succeeds.
	 */
	@Override public void onUseChanged(String couponId) {
		showProgress(LoadingUiType.DIALOGTOAST, true);
		MKUserCenter.sendCouponUse(couponId, new CouponUseListener(this));
	}

	/**
	 * Handles the reply to sendCouponUse and reaches the fragment through the field set in its
	 * constructor.
	 */
	static class CouponUseListener implements MKBusinessListener {
		final PersonalCenterCouponListFrament fragment;

		CouponUseListener(PersonalCenterCouponListFrament personalcentercouponlistframent) {
			fragment = personalcentercouponlistframent;
		}

		@Override
		public void onSuccess(MKBaseObject mkbaseobject) {
			fragment.hideLoading(LoadingUiType.DIALOGTOAST);
			// On success the list restarts from the top, so the changed coupon is shown from fresh
			// server data.
			fragment.offset = 0;
			fragment.personalCenterCouponRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
			fragment.loadCoupons();
		}

		@Override
		public void onFail(MKBaseObject mkbaseobject) {
			fragment.hideLoading(LoadingUiType.DIALOGTOAST);
			fragment.showToast(mkbaseobject.getMsg());
		}

		@Override
		public void onError() {
			// A transport error only hides the dialog; no message is shown.
			fragment.hideLoading(LoadingUiType.DIALOGTOAST);
		}
	}
}
