/*
 * Shows a help page whose text comes from the "content" argument set by the caller, such as the
 * FAQ text built by the home page.
 */
package cn.velrivik.sumpay.plugin.fragment.help;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.view.help.SumpayPaymentHelpView;

public class SumpayPaymentHelpFragment extends SumpayPaymentBaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new SumpayPaymentHelpView(getActivity());
	}

	@Override
	protected void initViews() {
		super.initViews();
		TextView content = (TextView) getView().findViewById(29060);
		// getArguments() is null when no arguments were set, so this fragment must be created with
		// a Bundle.
		content.setText(getArguments().getString("content"));
	}
	
}
