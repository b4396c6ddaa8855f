/*
 * Refund form that runs the base setup and then disables the amount field, so its prefilled amount
 * cannot be edited here.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class RefundUnSendedFragment extends BaseRefundFragment {
	@Override
	protected void setupViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.setupViews(inflater, container, savedInstanceState);
		amountEdit.setEnabled(false);
	}
}
