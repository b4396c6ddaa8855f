/*
 * Drives the bound-card payment screen. initViews reads the card from the arguments and wires the
 * views. The SMS button sends a bind request whose answer stores a token, and the pay button sends
 * a repay request carrying that token, the typed code and the encrypted password. Both requests
 * start from createParam, are signed over their toString and are posted by send on an async task,
 * and CheckHandler writes each answer back into the fragment. The pay button is enabled only when
 * the token is set and the code and password both hold six characters. The cipher key made in
 * initViews is shared: the password field encrypts with it and the repay request carries it.
 */
package cn.velrivik.sumpay.plugin.fragment.check;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.activity.SumpayPaymentActivity;
import cn.velrivik.sumpay.plugin.config.SumpayPaymentCommandIDs;
import cn.velrivik.sumpay.plugin.config.SumpayPaymentOrderInfo;
import cn.velrivik.sumpay.plugin.data.param.FastPayAndMobilePwdParam;
import cn.velrivik.sumpay.plugin.data.vo.FastPayBindVo;
import cn.velrivik.sumpay.plugin.data.vo.FastPayCardInfoVo;
import cn.velrivik.sumpay.plugin.data.vo.FastPayResultVo;
import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.fragment.forget.SumpayPaymentForgetCheckFragment;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentBaseHandler;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentCommand;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentPostAsynTask;
import cn.velrivik.sumpay.plugin.util.GetRandomEncryptKey;
import cn.velrivik.sumpay.plugin.util.RSAUtil;
import cn.velrivik.sumpay.plugin.view.check.SumpayPaymentCheckView;
import cn.velrivik.sumpay.plugin.widget.button.UISmsCheckButton;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPasswdEdit;

/**
 * Payment with the bound card in the "fastPayCardInfoVo" argument: an SMS code sent to the
 * account's mobile and the mobile pay password. "忘记密码" leads to setting the password again.
 */
public class SumpayPaymentCheckFragment extends SumpayPaymentBaseFragment implements View.OnClickListener,
		TextWatcher, SumpayPasswdEdit.OnTextLengthChanged {

	private FastPayCardInfoVo card;
	/**
	 * Random 32-character key made once per view setup; the value the password field encrypts with
	 * must be the same one sent in the repay request.
	 */
	private String cipherKey;
	private UISmsCheckButton smsButton;
	private EditText codeEdit;
	private SumpayPasswdEdit passwdEdit;
	private View payButton;
	/** Token of the SMS code sent for this payment; null until one is sent. */
	private String token;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new SumpayPaymentCheckView(getActivity());
	}

	@Override
	protected void initViews() {
		super.initViews();
		// The caller must put a FastPayCardInfoVo under this key, because the label text set just
		// below reads the card's bank name and number at once.
		card = (FastPayCardInfoVo) getArguments().getSerializable("fastPayCardInfoVo");
		// The host activity must be a SumpayPaymentActivity, since its order info supplies the
		// amount shown here and the fields of every request.
		SumpayPaymentOrderInfo orderInfo = ((SumpayPaymentActivity) getActivity()).getOrderInfo();
		((TextView) getView().findViewById(29012)).setText("使用" + card.getBank_name() + "（尾号" + card.getCard_no()
				+ "）支付" + orderInfo.getOrder_amt() + "元");
		smsButton = (UISmsCheckButton) getView().findViewById(29013);
		smsButton.setOnClickListener(this);
		codeEdit = (EditText) getView().findViewById(29014);
		codeEdit.addTextChangedListener(this);
		getView().findViewById(29016).setOnClickListener(this);
		payButton = getView().findViewById(29017);
		payButton.setOnClickListener(this);
		// The key is made and handed to the password field before initKeyboard, so the field has
		// it before any input is typed.
		cipherKey = GetRandomEncryptKey.randomString(32);
		passwdEdit = (SumpayPasswdEdit) getView().findViewById(29015);
		passwdEdit.setCipherKey(cipherKey);
		passwdEdit.setOnTextLengthChanged(this);
		passwdEdit.initKeyboard();
	}

	/**
	 * Holds the fields both requests share: merchant, customer and order number from the
	 * activity's order info, and the card's auth code. The service string chooses the operation.
	 */
	private FastPayAndMobilePwdParam createParam(String service) {
		SumpayPaymentOrderInfo orderInfo = ((SumpayPaymentActivity) getActivity()).getOrderInfo();
		FastPayAndMobilePwdParam param = new FastPayAndMobilePwdParam();
		param.setService(service);
		param.setMer_id(orderInfo.getMer_id());
		param.setCst_no(orderInfo.getCstno());
		param.setOrder_no(orderInfo.getTrans_order_no());
		param.setAuth_code(card.getAuth_code());
		return param;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == 29013) {
			FastPayAndMobilePwdParam param = createParam("sumpay.mobile.user.bank.fastpay.bind");
			// The signature is taken over toString of the param as built at this point; the bind
			// request adds nothing after it.
			param.setSign(RSAUtil.sign(param.toString(), "utf-8"));
			send(SumpayPaymentCommandIDs.FAST_PAY_BIND, param);
		} else if (v.getId() == 29017) {
			FastPayAndMobilePwdParam param = createParam("sumpay.mobile.fastpay.repay");
			// The token is the value from the bind answer; since the pay button is enabled only
			// once the token is non-null, a click here finds it set.
			param.setToken(token);
			param.setValid_code(codeEdit.getText().toString());
			param.setMPay_pass1(passwdEdit.getOutput1());
			param.setMPayPass_encryptKey(cipherKey);
			// Signing comes after every field is set, so the signature covers the token, the code,
			// the encrypted password and the key.
			param.setSign(RSAUtil.sign(param.toString(), "utf-8"));
			passwdEdit.hideKeyboard();
			send(SumpayPaymentCommandIDs.REPAY, param);
		} else if (v.getId() == 29016) {
			// Replaces the content of container 5923 with the password-reset flow and puts this
			// screen on the back stack under "forgetCheck", so Back returns to it.
			transaction = fragmentManager.beginTransaction();
			transaction.replace(5923, new SumpayPaymentForgetCheckFragment(), "forgetCheck");
			transaction.addToBackStack("forgetCheck");
			transaction.commit();
		}
	}

	private void send(int commandId, FastPayAndMobilePwdParam param) {
		// Each request gets a new handler that holds this fragment. handleMessage tells the bind
		// answer from the repay answer by comparing msg.what with these same command ids.
		SumpayPaymentCommand command = new SumpayPaymentCommand(commandId, new CheckHandler(this));
		command.param = param;
		new SumpayPaymentPostAsynTask(getActivity(), command).execute();
	}

	private void updatePayButton() {
		// Example: with a token, code "123456" and six password characters the button is enabled;
		// a five-digit code, or no bind answer yet, leaves it disabled.
		payButton.setEnabled(token != null && codeEdit.getText().length() == 6 && passwdEdit.getText().length() == 6);
	}

	@Override
	public void onTextLengthChanged(int resId, int length) {
		// Called by the password field whenever its input length changes. The id and length are
		// not used, because the rule reads both fields directly.
		updatePayButton();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after every change to the SMS code field, so deleting one digit disables payment
		// again.
		updatePayButton();
	}

	/**
	 * Static, so it reaches the fragment only through the base handler's fragmentRef and not
	 * through an implicit reference to an outer instance.
	 */
	static class CheckHandler extends SumpayPaymentBaseHandler {

		public CheckHandler(Fragment fragment) {
			super(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// handled and command come from the base handler. When the base class has already
			// dealt with the message, or the call did not succeed, nothing below runs.
			if (handled || !command.success) {
				return;
			}
			SumpayPaymentCheckFragment fragment = (SumpayPaymentCheckFragment) fragmentRef.get();
			if (msg.what == SumpayPaymentCommandIDs.FAST_PAY_BIND) {
				// The bind answer's valid code becomes the token that repay must send. The SMS
				// button is then disabled so no second bind goes out, and the pay button is
				// rechecked because the token was its missing condition.
				fragment.token = ((FastPayBindVo) command.resultVo).getValidCode();
				fragment.smsButton.setEnabled(false);
				fragment.updatePayButton();
			} else if (msg.what == SumpayPaymentCommandIDs.REPAY) {
				fragment.showPayResult((FastPayResultVo) command.resultVo);
			}
		}
	}
}
