package cn.velrivik.sumpay.plugin.fragment.account.cards.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.passguard.PassGuardEdit;
import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.view.account.cards.add.SumpayPaymentBindSumpayCardView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;

/**
 * 绑定卡
 */
public class SumpayPaymentBindSumpayCardFragment extends
		SumpayPaymentBaseFragment implements View.OnClickListener {

	private EditText cardNoEdit;
	private PassGuardEdit passwdEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new SumpayPaymentBindSumpayCardView(getActivity());
	}

	@Override
	protected void initViews() {
		super.initViews();
		// getView() is null until onCreateView has returned a view, so these lookups only work
		// after the view exists.
		cardNoEdit = (EditText) getView().findViewById(
				R.id.edit_bindSunpayCard_card_no);
		// The view at this id must be a PassGuardEdit, or the cast throws.
		passwdEdit = (PassGuardEdit) getView().findViewById(
				R.id.edit_bindSumpayCard_passwd);
		UIOrangeButton confirmButton = (UIOrangeButton) getView().findViewById(
				R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

}
