/*
 * Supplies the registration confirmation page. onCreateView builds the whole layout in code.
 * initViews then finds the widgets inside it by numeric view id, keeps the code field, SMS button
 * and both password fields in members, and makes this fragment the click listener. Clicks from the
 * SMS button and the OK button both reach onClick, which tells them apart by the same ids.
 */
package cn.velrivik.sumpay.plugin.fragment.regist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.view.regist.SumpayPaymentRegistConfirmView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.button.UISmsCheckButton;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPasswdEdit;

/**
 * 注册确认
 * 
 *
 */
public class SumpayPaymentRegistConfirmFragment extends SumpayPaymentBaseFragment implements View.OnClickListener{

	/**
	 * These are assigned only in initViews, so they stay null until the page view exists.
	 */
	private EditText codeEdit;
	private UISmsCheckButton smsCheckButton;
	private SumpayPasswdEdit passwdEdit;
	private SumpayPasswdEdit repeatPasswdEdit;
	
	public SumpayPaymentRegistConfirmFragment() {
		super();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		// The view is built in code, not inflated, so inflater and container go unused; every id
		// looked up in initViews must exist inside this view.
		SumpayPaymentRegistConfirmView view = new SumpayPaymentRegistConfirmView(getActivity());
		return view;
	}
	
	@Override
	protected void initViews() {
		super.initViews();
		//phone
		TextView lableView = (TextView)getView().findViewById(29061);
		lableView.setText("");
		
		//code
		codeEdit = (EditText)getView().findViewById(29062);
		
		//sms button
		smsCheckButton = (UISmsCheckButton)getView().findViewById(29063);
		smsCheckButton.setOnClickListener(this);
		
		//pwd
		passwdEdit = (SumpayPasswdEdit)getView().findViewById(29064);
		// Each password field sets up its own keyboard, so the field must be found first.
		passwdEdit.initKeyboard();
		//确认pwd
		repeatPasswdEdit = (SumpayPasswdEdit)getView().findViewById(29065);
		repeatPasswdEdit.initKeyboard();
		lableView = (TextView)getView().findViewById(28998);
		lableView.setText("温馨提示：密码由6-20位英文加数字组成。");

		//ok
		UIOrangeButton okButton = (UIOrangeButton)getView().findViewById(28999);
		okButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// These ids must match the views given this listener in initViews, or a click falls
		// through both branches.
		if(v.getId() == 29063){

		}
		else if(v.getId() == 28999){

		}
	}
}
