/*
 * Checks a card number and a cre_no before letting the user set the password again. Both are typed
 * into secure edit fields that share one random 32-character cipher key. The confirm button is
 * enabled only while both lengths are acceptable. Pressing it posts a signed check request in the
 * background; when the reply is handled, the set-password screen opens with both getOutput1 values
 * and the key, and both fields are cleared.
 */
package cn.velrivik.sumpay.plugin.fragment.forget;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.velrivik.sumpay.plugin.activity.SumpayPaymentActivity;
import cn.velrivik.sumpay.plugin.config.SumpayPaymentCommandIDs;
import cn.velrivik.sumpay.plugin.data.param.SumpayMobilePasswdCheckParam;
import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.fragment.setpasswd.SumpayPaymentSetPasswdFragment;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentBaseHandler;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentCommand;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentPostAsynTask;
import cn.velrivik.sumpay.plugin.util.GetRandomEncryptKey;
import cn.velrivik.sumpay.plugin.util.RSAUtil;
import cn.velrivik.sumpay.plugin.view.forget.SumpayPaymentForgetCheckView;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPasswdEdit;

public class SumpayPaymentForgetCheckFragment extends SumpayPaymentBaseFragment
		implements View.OnClickListener, SumpayPasswdEdit.OnTextLengthChanged {

	/**
	 * One key per screen instance, created in onActivityCreated; both fields use it, and it is
	 * sent with the request as card_encryptKey.
	 */
	private String cipherKey;
	/**
	 * Slot 0 tracks the card number and slot 1 the cre_no, where 1 means an acceptable length.
	 * Both start at 0, which matches the button starting disabled.
	 */
	private int textLengthState[] = new int[2];

	private SumpayPasswdEdit cardNoEdit;
	private SumpayPasswdEdit creNoEdit;
	private Button confirmButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new SumpayPaymentForgetCheckView(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		cipherKey = GetRandomEncryptKey.randomString(32);

		cardNoEdit = (SumpayPasswdEdit) getView().findViewById(
				29024);
		// Each field receives the key and the length listener before its keyboard is initialised.
		cardNoEdit.setCipherKey(cipherKey);
		cardNoEdit.setOnTextLengthChanged(this);
		cardNoEdit.initKeyboard();

		creNoEdit = (SumpayPasswdEdit) getView().findViewById(
				29025);
		creNoEdit.setCipherKey(cipherKey);
		creNoEdit.setOnTextLengthChanged(this);
		creNoEdit.initKeyboard();

		confirmButton = (Button) getView().findViewById(28999);
		confirmButton.setEnabled(false);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		checkPasswd();
	}

	private void checkPasswd() {
		// The host must be a SumpayPaymentActivity, since the merchant id and cst_no come from its
		// order info.
		SumpayPaymentActivity activity = (SumpayPaymentActivity) getActivity();
		// 校验密码
		SumpayMobilePasswdCheckParam passwdCheckParam = new SumpayMobilePasswdCheckParam();
		passwdCheckParam.setService("sumpay.mobile.user.mobilePayPass.check");
		passwdCheckParam.setMer_id(activity.getOrderInfo().getMer_id());
		passwdCheckParam.setCst_no(activity.getOrderInfo().getCstno());
		passwdCheckParam.setCre_no(creNoEdit.getOutput1());
		passwdCheckParam.setCard_no(cardNoEdit.getOutput1());
		passwdCheckParam.setCard_encryptKey(cipherKey);
		passwdCheckParam.setRemark("");
		passwdCheckParam.setSign(RSAUtil.sign(passwdCheckParam.toString(),
				"utf-8"));

		// Both keyboards are hidden before the request goes out.
		cardNoEdit.hideKeyboard();
		creNoEdit.hideKeyboard();

		SumpayPaymentCommand passwdCheckCommand = new SumpayPaymentCommand(
				SumpayPaymentCommandIDs.MOBILE_PASSWD_CHECK, new MobilePasswdCheckHandler(this));
		passwdCheckCommand.param = passwdCheckParam;
		new SumpayPaymentPostAsynTask(getActivity(), passwdCheckCommand)
				.execute();
	}

	private void goToSetPasswd() {
		transaction = fragmentManager.beginTransaction();
		SumpayPaymentSetPasswdFragment fragment = new SumpayPaymentSetPasswdFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFirst", false);
		// The same values and key used for the check are forwarded with isFirst false. The fields
		// are cleared only after they have been read into the bundle.
		bundle.putString("cre_no", creNoEdit.getOutput1());
		bundle.putString("card_no", cardNoEdit.getOutput1());
		bundle.putString("card_encryptKey", cipherKey);
		fragment.setArguments(bundle);
		transaction.replace(5923, fragment, "setPasswd");
		transaction.addToBackStack("setPasswd");
		transaction.commit();
		creNoEdit.clearInput();
		cardNoEdit.clearInput();
	}

	@Override
	public void onTextLengthChanged(int resId, int length) {
		if (29024 == resId) {
			// The card number counts once it has at least 14 characters, e.g. 16 sets slot 0 to 1
			// and 13 sets it to 0.
			if (14 <= length) {
				textLengthState[0] = 1;
			} else {
				textLengthState[0] = 0;
			}
		}
		if (29025 == resId) {
			// The cre_no is accepted only at exactly 15 or 18 characters, e.g. 17 resets slot 1 to
			// 0.
			if (15 == length || 18 == length) {
				textLengthState[1] = 1;
			} else {
				textLengthState[1] = 0;
			}
		}
		updateConfirmButton();
	}

	private void updateConfirmButton() {
		// The button is enabled only when no slot is 0; the first 0 found ends the scan.
		boolean state = true;
		for (int i = 0; i < textLengthState.length; i++) {
			if (0 == textLengthState[i]) {
				Log.i("TAG", "i is : " + i);
				state = false;
				break;
			}
		}
		confirmButton.setEnabled(state);
	}

	static class MobilePasswdCheckHandler extends SumpayPaymentBaseHandler {

		public MobilePasswdCheckHandler(Fragment fragment) {
			super(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Moves on only for the check reply the base handler has not marked handled; otherwise
			// the user stays on this screen.
			if (msg.what == SumpayPaymentCommandIDs.MOBILE_PASSWD_CHECK && !handled) {
				SumpayPaymentForgetCheckFragment fragmentRef = (SumpayPaymentForgetCheckFragment) this.fragmentRef
						.get();
				fragmentRef.goToSetPasswd();
			}
		}
	}
}
