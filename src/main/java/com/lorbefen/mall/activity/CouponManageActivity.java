/*
 * Lists the user's coupons in three tabs (unused, used and expired), with pull-down refresh and
 * pull-up paging of 15 coupons per request. The radio group sets couponStatus and reloads from the
 * first page. The shared fields page, hasMore and coupons are changed by loadCoupons,
 * handleCouponList and rollbackPage as responses arrive. Exchanging a code from the title bar's
 * search popup reloads the unused tab, switching to it first if another tab is shown.
 */
package com.lorbefen.mall.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.base.MKBusinessListener;
import com.brilelia.lib.business.user.MKUserCenter;
import com.brilelia.lib.business.user.coupon.MKCoupon;
import com.brilelia.lib.business.user.coupon.MKCouponResponse;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.adapter.MKCouponAdapter;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.custom.SearchPop;
import com.lorbefen.mall.custom.TitleBar;
import com.lorbefen.mall.utils.InjectUtils;
import com.lorbefen.mall.utils.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponManageActivity extends BaseFragmentActivity {
	PullToRefreshListView listView;
	MKCouponAdapter adapter;
	/**
	 * Neither field is assigned anywhere in this class. onCreate calls InjectUtils.injectActivity
	 * before initViews, and initViews uses both fields.
	 */
	@ViewInject(R.id.radioGroup)
	RadioGroup radioGroup;
	@ViewInject(R.id.titleBar)
	TitleBar titleBar;
	SearchPop searchPop;

	/**
	 * Status of the tab currently shown. It starts as unused, which matches the first load in
	 * onCreate.
	 */
	int couponStatus = MKCoupon.STATUS_UNUSED;
	/**
	 * Zero-based page index. The request offset is page * 15, so page 2 asks for coupons starting
	 * at 30.
	 */
	private int page = 0;
	private boolean hasMore = true;
	List<MKCoupon> coupons = new ArrayList<MKCoupon>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_coupon_manage);
		InjectUtils.injectActivity(this);
		initViews();
		loadCoupons(true);
	}

	private void initViews() {
		listView = (PullToRefreshListView) findViewById(R.id.coupon_list);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// An id other than the three tabs leaves couponStatus unchanged, but the
						// list is still reloaded from page 0.
						switch (checkedId) {
						case R.id.coupon_left:
							couponStatus = MKCoupon.STATUS_UNUSED;
							break;
						case R.id.coupon_center:
							couponStatus = MKCoupon.STATUS_USED;
							break;
						case R.id.coupon_right:
							couponStatus = MKCoupon.STATUS_EXPIRED;
							break;
						}
						loadCoupons(true);
					}
				});

		// coupons is handed to the adapter here. The load callback later changes this same list
		// and then calls notifyDataSetChanged.
		adapter = new MKCouponAdapter(CouponManageActivity.this, coupons,
				couponStatus);
		PullToRefreshBase.OnRefreshListener2 refreshListener = new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {
				loadCoupons(true);

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				loadCoupons(false);
			}

		};
		// BOTH enables pull-down, which maps to a full reload, and pull-up, which maps to the next
		// page.
		listView.setMode(PullToRefreshBase.Mode.BOTH);

		listView.setAdapter(adapter);
		listView.setOnRefreshListener(refreshListener);
		titleBar.setOnRightClickListener(new TitleBar.OnRightClickListener() {
			@Override
			public void onRightClick() {
				if (searchPop == null) {
					searchPop = new SearchPop(CouponManageActivity.this);
					searchPop
							.setListener(new SearchPop.OnExchangeClickListener() {
								@Override
								public void onSearch(String code) {
									exchangeCoupon(code);
								}
							});
				}
				searchPop.showAsDropDown(titleBar);
			}
		});
	}

	private void exchangeCoupon(String couponCode) {
		MKUserCenter.exchangeCoupon(couponCode,
				new MKBusinessListener() {
					@Override
					public void onSuccess(MKBaseObject mkBaseObject) {
						// On the unused tab the list is reloaded directly. Otherwise, checking
						// that tab fires the change listener, which sets the status and reloads,
						// so one reload happens either way.
						if (radioGroup.getCheckedRadioButtonId() == R.id.coupon_left) {
							loadCoupons(true);
						} else {
							radioGroup.check(R.id.coupon_left);
						}
					}

					@Override
					public void onFail(MKBaseObject mkBaseObject) {
						com.brilelia.lib.utils.UIUtil.toast(
								CouponManageActivity.this,
								mkBaseObject.getMsg());
					}

					@Override
					public void onError() {
						com.brilelia.lib.utils.UIUtil.toast(
								CouponManageActivity.this,
								"网络连接异常");
					}
				});
	}

	/**
	 * When refresh is true the list refreshes from page 0; when false the next page is requested.
	 */
	private void loadCoupons(final boolean refresh) {
		if (!refresh && hasMore) {
			UIUtil.showToast(this, "没有更多数据了");
			// No request is sent on this path, so the pull-up indicator is finished here, posted
			// to the list's message queue.
			listView.post(new Runnable() {
				@Override
				public void run() {
					listView.onRefreshComplete();
				}
			});
			return;
		}

		if (refresh) {
			page = 0;
		} else {
			// The page is advanced before the request. onFail, onError and an empty response undo
			// this through rollbackPage, so the same page is asked for on the next pull-up.
			page += 1;
		}

		showLoading(false);
		// The tab asked for; a late answer for a tab no longer shown is dropped.
		final int requestedType = couponStatus;
		MKUserCenter.getCouponList(couponStatus, page * 15, 15,
				new MKBusinessListener() {
					@Override
					public void onSuccess(MKBaseObject mkBaseObject) {
						// The indicator and the loading view are finished before the stale-tab
						// check, so they are closed even when the response is dropped.
						listView.onRefreshComplete();
						hideLoading();
						if (requestedType != couponStatus) {
							return;
						}

						MKCouponResponse couponResponse = (MKCouponResponse) mkBaseObject;
						MKCouponResponse.MKCouponList couponList = couponResponse.getData();
						// A non-empty page replaces the list on refresh or is appended when
						// paging. A missing or empty page clears the list on refresh, so switching
						// to an empty tab shows no old rows; when paging, the list is left as it
						// is.
						if (handleCouponList(couponList)) {
							if (refresh) {
								coupons.clear();// 是刷新的话就清空数据
							}
							coupons.addAll(couponList.getCoupon_list());
						} else if (refresh) {
							coupons.clear();
						}

						// The adapter is given the current status before it redraws the rows.
						adapter.setSelectedType(couponStatus);
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFail(MKBaseObject mkBaseObject) {
						listView.onRefreshComplete();
						hideLoading();

						rollbackPage();

					}

					@Override
					public void onError() {
						listView.onRefreshComplete();
						hideLoading();

						rollbackPage();
					}

				});
	}

	private boolean handleCouponList(MKCouponResponse.MKCouponList couponlist) {
		// Returns false for a null response, a null list or an empty list. In that case the page
		// advanced by loadCoupons is undone and hasMore is set to true.
		boolean isSucc = true;
		if (couponlist == null || couponlist.getCoupon_list() == null
				|| couponlist.getCoupon_list().size() == 0) {
			isSucc = false;
			rollbackPage();
			hasMore = true;
		} else {
			// For example, 15 coupons set hasMore to false and 7 coupons set it to true.
			hasMore = couponlist.getCoupon_list().size() < 15; // 不足一页即没有更多
		}
		return isSucc;
	}

	/**
	 * Decrements only when page is above 0: for example, 3 becomes 2 and 1 becomes 0, while 0
	 * stays as it is.
	 */
	final void rollbackPage() {
		if (page > 0) {
			page -= 1;
		}
	}

}
