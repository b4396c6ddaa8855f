/*
 * Refund form that differs from BaseRefundFragment only in the service label it sets after the
 * base setup: refund with return of goods.
 */
package com.lorbefen.mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

public class RefundReceiveFragment extends BaseRefundFragment {
	@Override
	protected void setupViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.setupViews(inflater, container, savedInstanceState);
		serviceText.setText("退款退货");
	}
}
