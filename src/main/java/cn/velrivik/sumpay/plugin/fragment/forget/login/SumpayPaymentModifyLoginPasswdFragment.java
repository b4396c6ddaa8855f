/*
 * Shows two password fields and a hint for choosing a new login password. Confirming shows a
 * success dialog. Its button unwinds the inherited fragmentManager's back stack to the entry named
 * "homepage" and dismisses the dialog held in DialogHelper.currentDialog.
 */
package cn.velrivik.sumpay.plugin.fragment.forget.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.util.DialogHelper;
import cn.velrivik.sumpay.plugin.view.forget.login.SumpayPaymentModifyLoginPasswdView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPasswdEdit;

public class SumpayPaymentModifyLoginPasswdFragment extends
		SumpayPaymentBaseFragment implements OnClickListener {

	private SumpayPasswdEdit newPasswdEdit;

	private SumpayPasswdEdit confirmPasswdEdit;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new SumpayPaymentModifyLoginPasswdView(getActivity());
	}

	@Override
	protected void initViews() {
		super.initViews();

		newPasswdEdit = (SumpayPasswdEdit) getView().findViewById(29077);
		newPasswdEdit.initKeyboard();
		
		confirmPasswdEdit = (SumpayPasswdEdit) getView().findViewById(29078);
		confirmPasswdEdit.initKeyboard();

		TextView textView = (TextView) getView().findViewById(28998);
		// The hint says, in English, that the password is 6 to 20 characters made of letters plus
		// digits.
		textView.setText("温馨提示：密码由6-20位英文加数字组成。");

		UIOrangeButton confirmButton = (UIOrangeButton) getView()
				.findViewById(28999);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == 28999) {
			DialogHelper.showMessageWithListener(getActivity(), "修改成功！",
					new OnClickListener() {

						@Override
						public void onClick(View v) {
							// Flag 0 pops every entry above "homepage" but keeps that entry
							// itself, so the home page is shown again.
							fragmentManager.popBackStack("homepage", 0);
							DialogHelper.currentDialog.dismiss();
							// Clears the static reference after dismissing, so
							// DialogHelper.currentDialog no longer points at the closed dialog.
							DialogHelper.currentDialog = null;
						}
					});
		}
	}
}
