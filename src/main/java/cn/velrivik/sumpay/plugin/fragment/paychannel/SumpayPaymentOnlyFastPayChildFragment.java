/*
 * Shows only the fast-pay choice in the channel area: two card-type buttons and a footer text
 * taken from the "sdk_bottom_info" argument. Either button opens the banks screen with its own id
 * as cardType.
 */
package cn.velrivik.sumpay.plugin.fragment.paychannel;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.fragment.banks.SumpayPaymentBanksFragment;
import cn.velrivik.sumpay.plugin.view.paychannel.SumpayPaymentChannelFirstOrOnlyFastPayView;
import cn.velrivik.sumpay.plugin.widget.button.UIWhiteButton;

/**
 * 仅快捷支付选择Fragment
 */
public class SumpayPaymentOnlyFastPayChildFragment extends SumpayPaymentBaseFragment implements
		View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new SumpayPaymentChannelFirstOrOnlyFastPayView(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	protected void initViews() {
		// The footer text comes from the arguments. When the last bound card is deleted,
		// removeSelectedCard fills it from the order info.
		super.initViews();
		((UIWhiteButton) getView().findViewById(78483)).setOnClickListener(this);
		((UIWhiteButton) getView().findViewById(78484))
				.setOnClickListener(this);
		((TextView) getView().findViewById(29031)).setText(getArguments()
				.getString("sdk_bottom_info"));
	}

	@Override
	public void onClick(View v) {
		// cardType is the pressed button's id, 78483 or 78484. The banks screen replaces container
		// 5923 through the parent's manager and is pushed as "banks".
		if (v.getId() == 78483
				|| v.getId() == 78484) {
			FragmentTransaction transaction = this.getParentFragment().getFragmentManager()
					.beginTransaction();
			SumpayPaymentBanksFragment fragment = new SumpayPaymentBanksFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("cardType", v.getId());
			fragment.setArguments(bundle);
			transaction.replace(5923, fragment, "banks");
			transaction.addToBackStack("banks");
			transaction.commit();
		}
	}

}
