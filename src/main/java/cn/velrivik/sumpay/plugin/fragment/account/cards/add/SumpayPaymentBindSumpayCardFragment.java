/*
 * Builds the card-binding screen from its own view class, then looks up the card number field, the
 * password field and the confirm button, and registers this fragment as the button's click
 * listener.
 */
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

	/**
	 * Both fields stay null until initViews has run.
	 */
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
		cardNoEdit = (EditText) getView().findViewById(
				29193);
		passwdEdit = (PassGuardEdit) getView().findViewById(
				29200);
		// The id is looked up under this fragment's root view, so this screen's button is found
		// even though other screens use the same id for their confirm buttons.
		UIOrangeButton confirmButton = (UIOrangeButton) getView().findViewById(
				28999);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		}
	}

}
