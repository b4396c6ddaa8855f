/*
 * Collects identity details and a new password for a forgotten login password, then moves on to
 * the page for setting the new login password. initViews looks up the inputs by id and prepares
 * the password field's keyboard. Only the confirm button gets this fragment as its click listener.
 * Its click replaces container 5923 with a SumpayPaymentModifyLoginPasswdFragment and pushes that
 * onto the back stack.
 */
package cn.velrivik.sumpay.plugin.fragment.forget.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.view.forget.login.SumpayPaymentFindLoginPasswdView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.button.UISmsCheckButton;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPasswdEdit;

public class SumpayPaymentFindLoginPasswdFragment extends
		SumpayPaymentBaseFragment implements OnClickListener {

	private EditText phoneEdit;

	private EditText idNumEdit;

	private SumpayPasswdEdit passwdEdit;
	private EditText codeEdit;

	private UISmsCheckButton smsCheckButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new SumpayPaymentFindLoginPasswdView(getActivity());
	}

	@Override
	protected void initViews() {
		super.initViews();

		phoneEdit = (EditText) getView().findViewById(29072);
		idNumEdit = (EditText) getView().findViewById(29073);

		passwdEdit = (SumpayPasswdEdit) getView().findViewById(29074);
		// The cast requires the view with this id to be a SumpayPasswdEdit, whose keyboard is set
		// up here right after lookup.
		passwdEdit.initKeyboard();

		codeEdit = (EditText) getView().findViewById(29075);
		smsCheckButton = (UISmsCheckButton) getView().findViewById(29076);

		UIOrangeButton confirmButton = (UIOrangeButton) getView()
				.findViewById(28999);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == 29076) {

		} else if (v.getId() == 28999) {
			// Uses the inherited fragmentManager and mFragmentTransaction. Because the replacement
			// is added to the back stack under "mFragmentTransaction", pressing back returns to
			// this form.
			mFragmentTransaction = fragmentManager.beginTransaction();
			SumpayPaymentModifyLoginPasswdFragment fragment = new SumpayPaymentModifyLoginPasswdFragment();
			mFragmentTransaction.replace(5923, fragment, "modifyLoginPasswd");
			mFragmentTransaction.addToBackStack("mFragmentTransaction");
			mFragmentTransaction.commit();
		}
	}
}
