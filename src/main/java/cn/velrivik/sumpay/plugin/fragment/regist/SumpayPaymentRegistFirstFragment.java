/*
 * Shows the first registration page: a phone number field, a second text field, an agreement
 * checkbox, an agreement label and an OK button, all found by view id in initViews. Tapping the
 * label loads the agreement text from an asset file and shows it in a help fragment. The OK button
 * checks the phone number, then swaps this page for the confirmation fragment. Both moves use the
 * inherited fragmentManager and the same container id, and add a named back-stack entry so back
 * returns here. Ticking the agreement box turns the OK button on or off.
 */
package cn.velrivik.sumpay.plugin.fragment.regist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.fragment.help.SumpayPaymentHelpFragment;
import cn.velrivik.sumpay.plugin.util.DialogHelper;
import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.regist.SumpayPaymentRegistFirstView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.checkbox.UIDefaultCheckBox;

/**
 * 注册页面一
 * 
 *
 */
public class SumpayPaymentRegistFirstFragment extends SumpayPaymentBaseFragment implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener{

	private EditText nameEdit;		//手机号码 (29049)
	private EditText idEdit;			//验证码 (29059)
	private ImageView iconImage;
	private UIDefaultCheckBox agreementCheckBox;
	
	public SumpayPaymentRegistFirstFragment() {
		super();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		SumpayPaymentRegistFirstView view = new SumpayPaymentRegistFirstView(getActivity());
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	protected void initViews() {
		super.initViews();

		// The lookups use getView(), so initViews must run after onCreateView has returned the
		// page view.
		nameEdit = (EditText)getView().findViewById(29049);
		idEdit = (EditText)getView().findViewById(29059);
		iconImage = (ImageView)getView().findViewById(29058);
		
		agreementCheckBox = (UIDefaultCheckBox)getView().findViewById(29056);
		agreementCheckBox.setOnCheckedChangeListener(this);

		TextView lableView = (TextView)getView().findViewById(29057);
		lableView.setOnClickListener(this);

		UIOrangeButton okButton = (UIOrangeButton)getView().findViewById(28999);
		okButton.setOnClickListener(this);
		
		
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == 29058){

		}
		else if(v.getId() == 29057){
			// The whole asset text goes to the help fragment in its arguments Bundle under the key
			// "content".
			String content = Util.readAssetText(getActivity(), "sp_agreement_content_text.txt");
			transaction=fragmentManager.beginTransaction();
			SumpayPaymentHelpFragment fragment = new SumpayPaymentHelpFragment();
			Bundle args = new Bundle();
			args.putString("content", content);
			fragment.setArguments(args);
			
			// replace puts the agreement page in the container in place of this one, and the
			// "agreement" back-stack entry lets back restore this page.
			transaction.replace(5923, fragment, "agreement");
			transaction.addToBackStack("agreement");
			transaction.commit();
		}
		else if(v.getId() == 28999){
			// A wrong phone number gets the card form's message and stays on this page.
			if(!nameEdit.getText().toString().matches("1\\d{10}")){
				// This branch runs when the text is not exactly a 1 followed by ten digits,
				// because matches tests the whole string: "13812345678" passes, while a ten-digit
				// "1381234567" or a number with a space fails.
				DialogHelper.showMessageWithListener(getActivity(), "请输入正确的手机号码", null);
				return;
			}
			// The confirmation page gets no arguments, so nothing typed on this page is passed to
			// it.
			transaction=fragmentManager.beginTransaction();
			SumpayPaymentRegistConfirmFragment fragment = new SumpayPaymentRegistConfirmFragment();
			transaction.replace(5923, fragment, "registConfirm");
			transaction.addToBackStack("registConfirm");
			transaction.commit();
		}
	}

	/**
	 * This runs on every change of the agreement box: the OK button is looked up again by id and
	 * its enabled state follows the box.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The OK button is live only while the agreement is accepted, also when back restores the
		// box unchecked.
		getView().findViewById(28999).setEnabled(isChecked);
	}
}
