/*
 * Shows the user's codes for one lottery in a centered dialog, loading them from MKLotteryCenter
 * in pages of PAGE_SIZE and appending each page to a list that the adapter renders. newInstance
 * stores the lottery uid in the arguments, and onCreateView reads it, wires the pull-from-end
 * refresh and starts the first load. The offset sent with each request is loadedCount, which
 * addCodes sets to the size of the accumulated list. noMoreData turns true once that size reaches
 * the server's total, and after that a pull only shows a toast.
 */
package com.lorbefen.mall.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brilelia.lib.business.base.MKBaseObject;
import com.brilelia.lib.business.lottery.MKLotteryCenter;
import com.brilelia.lib.business.lottery.MKLotteryCode;
import com.brilelia.lib.business.lottery.MKLotteryUserCodeListResp;
import com.brilelia.lib.utils.UIUtil;
import com.brilelia.uikit.component.refresh.PullToRefreshBase;
import com.brilelia.uikit.component.refresh.PullToRefreshListView;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.annotation.ViewInject;
import com.lorbefen.mall.listeners.BusinessListener;
import com.lorbefen.mall.utils.AndroidUtil;
import com.lorbefen.mall.utils.InjectUtils;

import java.util.ArrayList;
import java.util.List;

public class MyLotteryNumDialog extends DialogFragment {
	@ViewInject(R.id.listView)
	PullToRefreshListView listView;
	//
	private final static String ARG_LOTTERY_UID = "LOTTERY_UID";
	/**
	 * Number of codes asked for per request; with a server total of 120, successive loads leave
	 * 50, 100 and then 120 codes held, and only the third sets noMoreData.
	 */
	private final static int PAGE_SIZE = 50;
	/**
	 * Shared backing list: the adapter reads it and appends to it, so its size is both the row
	 * count and the offset for the next request.
	 */
	private List<MKLotteryCode> codes = new ArrayList<>();
	private String lotteryUid;
	UserCodeAdapter adapter;
	int loadedCount;
	boolean noMoreData;

	public static MyLotteryNumDialog newInstance(String lotteryUid) {
		Bundle bundle = new Bundle();
		bundle.putString(ARG_LOTTERY_UID, lotteryUid);
		MyLotteryNumDialog dialog = new MyLotteryNumDialog();
		dialog.setArguments(bundle);
		return dialog;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.dialog_my_lottery_number, container, false);
		InjectUtils.injectViews(this, view);
		lotteryUid = getArguments().getString(ARG_LOTTERY_UID);
		// The list height is half the screen height in pixels minus 40dp converted to pixels; for
		// example, a 1920 px screen at density 3 gives 960 - 120 = 840 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (AndroidUtil.getScreenHeight(getActivity()) / 2 - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics())));
		listView.setLayoutParams(params);
		// Only pulling up from the bottom triggers a refresh, and that refresh loads the next
		// page.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				if (noMoreData) {
					UIUtil.toast(getActivity(), "没有更多数据");
					// Completion is posted so it runs after this refresh callback returns rather
					// than inside it.
					listView.post(new Runnable() {
						@Override
						public void run() {
							listView.onRefreshComplete();
						}
					});
				} else {
					loadUserCodes();
				}
			}
		});
		adapter = new UserCodeAdapter();
		listView.setAdapter(adapter);
		loadUserCodes();
		return view;
	}
	/**
	 * Requests the page starting at loadedCount. Each of the three callbacks ends the refresh
	 * indicator first, so it stops spinning after success, failure or a network error.
	 */
	public void loadUserCodes() {
		MKLotteryCenter.getUserCodeList(lotteryUid, loadedCount, PAGE_SIZE, new BusinessListener(getActivity()) {
			@Override
			public void onSuccess(MKBaseObject remoteDataObject) {
				listView.onRefreshComplete();
				MKLotteryUserCodeListResp resp = (MKLotteryUserCodeListResp) remoteDataObject;
				List<MKLotteryCode> crowd_funding_code_list = resp.getData().getCrowd_funding_code_list();
				// A null page leaves the list unchanged, so loadedCount stays the same and the
				// next pull requests the same offset again.
				loadedCount = adapter.addCodes(crowd_funding_code_list);
				int total_count = resp.getData().getTotal_count();
				noMoreData = loadedCount >= total_count;
			}

			@Override
			public void onFail(MKBaseObject baseObject) {
				listView.onRefreshComplete();
				super.onFail(baseObject);
			}

			@Override
			public void onError() {
				listView.onRefreshComplete();
				super.onError();
			}
		});
	}
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity(), R.style.PopupDialog);
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		return dialog;
	}
	class UserCodeAdapter extends BaseAdapter {

		private UserCodeAdapter() {
		}

		@Override
		public int getCount() {
			return codes.size();
		}

		public MKLotteryCode getCodeAt(int position) {
			return codes.get(position);
		}

		@Override
		public Object getItem(int position) {
			return getCodeAt(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Reuses the holder cached in the row's tag, so recycled rows skip findViewById.
			if (null == convertView) {
				convertView = View.inflate(getActivity(), R.layout.item_lottery_user_code, null);
				holder = new ViewHolder();
				holder.codeText = (TextView) convertView.findViewById(R.id.code);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.codeText.setText(getCodeAt(position).getCode());

			return convertView;
		}

		/**
		 * Appends in place and returns the new total size, not the number of codes added; the
		 * parameter shadows the outer field, which is why the field is reached through the
		 * qualified name.
		 */
		public int addCodes(List<MKLotteryCode> codes) {
			if (null != codes) {
				MyLotteryNumDialog.this.codes.addAll(codes);
				notifyDataSetChanged();
			}
			return MyLotteryNumDialog.this.codes.size();
		}
	}

	private class ViewHolder {
		TextView codeText;
	}
}
