/*
 * Reuses the whole savings-card flow and adds only a different view and the two credit hooks,
 * which the base form calls after its own checks pass and after it fills its own fields.
 */
package cn.velrivik.sumpay.plugin.fragment.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velrivik.sumpay.plugin.data.param.FastPayAndMobilePwdParam;
import cn.velrivik.sumpay.plugin.view.card.SumpayPaymentAddCreditCardView;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPasswdEdit;

/**
 * The savings card form plus the credit card's expiry date (MMYY) and CVN, both encrypted with the
 * same key as the card number.
 */
public class SumpayPaymentAddCreditCardFragment extends SumpayPaymentAddSavingsCardFragment {

	private SumpayPasswdEdit expiryDateEdit;
	private SumpayPasswdEdit cvnEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new SumpayPaymentAddCreditCardView(getActivity());
	}

	@Override
	protected void initViews() {
		// This must come first, because it creates cipherKey, which the expiry and CVN fields
		// take.
		super.initViews();
		expiryDateEdit = (SumpayPasswdEdit) getView().findViewById(28996);
		expiryDateEdit.setCipherKey(cipherKey);
		expiryDateEdit.initKeyboard();
		cvnEdit = (SumpayPasswdEdit) getView().findViewById(28997);
		cvnEdit.setCipherKey(cipherKey);
		cvnEdit.initKeyboard();
	}

	@Override
	protected String checkCardDetails() {
		String expiry = expiryDateEdit.getText().toString();
		// A month from 01 to 12, then two year digits: "0927" passes, while "1327" and "927" fail.
		if (!expiry.matches("(0[1-9]|1[0-2])\\d\\d")) {
			return "请输入正确的有效期";
		}
		// Exactly three digits are needed; "0123" fails.
		if (!cvnEdit.getText().toString().matches("\\d{3}")) {
			return "请输入正确的卡背后三位数";
		}
		return null;
	}

	@Override
	protected void fillCardDetails(FastPayAndMobilePwdParam param) {
		param.setValid_date(expiryDateEdit.getOutput1());
		param.setCvn2(cvnEdit.getOutput1());
	}
}
