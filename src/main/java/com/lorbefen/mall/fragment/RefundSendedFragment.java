/*
 * Refund form that first asks whether the goods arrived. The reason and amount sections stay
 * hidden until a status is picked from a popup list anchored to the status field. Picking a status
 * prefills the amount from maxAmount divided by 100, and only the second option, goods received,
 * leaves the amount editable.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import com.lorrevo.mobile.R;

public class RefundSendedFragment extends BaseRefundFragment {
	/**
	 * 状态选择
	 */
	ListPopupWindow popupWindow;
	/**
	 * 状态选项
	 */
	String[] statusOptions = new String[] {"未收到货", "已收到货"};

	@Override
	protected void setupViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.setupViews(inflater, container, savedInstanceState);
		itemStateLayout.setVisibility(View.VISIBLE);
		reasonLayout.setVisibility(View.GONE);
		amountLayout.setVisibility(View.GONE);
		getInputAmount();
		itemStateLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The popup width is the status text width plus 88 pixels, and it is set on each
				// click because the view's width is zero until layout has run.
				popupWindow.setContentWidth(itemStateText.getWidth() + 88);
				popupWindow.show();
			}
		});
	}

	void getInputAmount() {
		popupWindow = new ListPopupWindow(activity);
		popupWindow.setAdapter(new ArrayAdapter<>(activity, R.layout.item_text, statusOptions));
		popupWindow.setAnchorView(itemStateText);
		popupWindow.setVerticalOffset(0);
		popupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Dividing by 100.0 keeps the decimals, so a maxAmount of 2599 shows as 25.99.
				amountEdit.setText(String.valueOf(maxAmount / 100.0));
				amountEdit.clearFocus();
				amountEdit.setEnabled(position == 1);
				itemStateText.setText(statusOptions[position]);
				reasonLayout.setVisibility(View.VISIBLE);
				amountLayout.setVisibility(View.VISIBLE);
				popupWindow.dismiss();
			}
		});
	}
}
