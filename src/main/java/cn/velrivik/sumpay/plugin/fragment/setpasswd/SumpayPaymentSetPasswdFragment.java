/*
 * First step of setting the six-digit mobile payment password: it shows a hint chosen by the
 * isFirst argument and creates a random 32-character cipher key for the password field. Once six
 * characters are entered, it passes the field's two outputs and the key on to
 * SumpayPaymentSetPasswdConfirmFragment. The confirm fragment gets this fragment's own arguments
 * Bundle with those values added, so caller data such as card fields travels with them.
 */
package cn.velrivik.sumpay.plugin.fragment.setpasswd;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.util.GetRandomEncryptKey;
import cn.velrivik.sumpay.plugin.view.setpasswd.SumpayPaymentSetPasswdView;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPaymentPasswdEdit;

public class SumpayPaymentSetPasswdFragment extends SumpayPaymentBaseFragment
		implements SumpayPaymentPasswdEdit.OnTextLengthChanged {
	private SumpayPaymentPasswdEdit passwdEdit;
	private TextView hintView;
	private static final String firstSetHint="首次支付，请设置手机支付密码";
	private static final String resetHint="请重新设置手机支付密码";
	private String encryptKey;
	private boolean isFirst=true;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new SumpayPaymentSetPasswdView(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		isFirst=getArguments().getBoolean("isFirst");
		hintView=(TextView) getView().findViewById(29026);
		if(isFirst)
		hintView.setText(firstSetHint);
		else
		hintView.setText(resetHint);
		// A fresh key is generated each time onActivityCreated runs, and the confirm step receives
		// whichever key was used.
		encryptKey = GetRandomEncryptKey.randomString(32);
		passwdEdit = (SumpayPaymentPasswdEdit) getView().findViewById(
				29027);
		passwdEdit.setCipherKey(encryptKey);
		passwdEdit.setOnTextLengthChanged(this);
		passwdEdit.showKeyboard();
	}


	@Override
	public void onTextLengthChanged(int length) {
		if (6 == length) {
			String mPay_pass1=passwdEdit.getOutput1();
			String pwdMd5=passwdEdit.getOutput2();
			// Clearing before leaving means this screen starts empty if the user comes back after
			// a mismatch.
			passwdEdit.clearInput();
			transaction = fragmentManager.beginTransaction();
			SumpayPaymentSetPasswdConfirmFragment sumpayPaymentSetPasswdConfirmFragment = 
									new SumpayPaymentSetPasswdConfirmFragment();
			// The same Bundle object is reused, so the three values below are also written into
			// this fragment's own arguments.
			Bundle bundle= getArguments();
			bundle.putString("mPay_pass1",mPay_pass1);//密码1译文
			bundle.putString("mPayPass_encryptKey", encryptKey);//加密因子
			bundle.putString("pwdMd5",pwdMd5);//密码摘要（用于确认两次输入一致）
			sumpayPaymentSetPasswdConfirmFragment.setArguments(bundle);
			transaction.replace(5923,
					sumpayPaymentSetPasswdConfirmFragment, "setPasswdConfirm");
			transaction.addToBackStack("setPasswdConfirm");
			transaction.commit();
		}
	}

}
