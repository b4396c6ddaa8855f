/*
 * Drives the new-card payment. initViews reads the bank, makes one random key and wires the
 * fields. The SMS button and the pay button both recheck all entries and build the same parameters
 * through createParam. The SMS answer stores the token, and paying is enabled only once a token
 * exists and six code characters are typed. Paying either opens password setting with the unsigned
 * parameters or signs and sends them, and AddCardHandler routes both answers back by command id.
 */
package cn.velrivik.sumpay.plugin.fragment.card;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.activity.SumpayPaymentActivity;
import cn.velrivik.sumpay.plugin.config.SumpayPaymentCommandIDs;
import cn.velrivik.sumpay.plugin.config.SumpayPaymentOrderInfo;
import cn.velrivik.sumpay.plugin.data.param.FastPayAndMobilePwdParam;
import cn.velrivik.sumpay.plugin.data.vo.BankInfoVo;
import cn.velrivik.sumpay.plugin.data.vo.FastPayBindVo;
import cn.velrivik.sumpay.plugin.data.vo.FastPayResultVo;
import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.fragment.setpasswd.SumpayPaymentSetPasswdFragment;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentBaseHandler;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentCommand;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentPostAsynTask;
import cn.velrivik.sumpay.plugin.util.DialogHelper;
import cn.velrivik.sumpay.plugin.util.GetRandomEncryptKey;
import cn.velrivik.sumpay.plugin.util.RSAUtil;
import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.view.card.SumpayPaymentAddSavingsCardView;
import cn.velrivik.sumpay.plugin.widget.button.UISmsCheckButton;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPasswdEdit;

/**
 * First payment with a new card of the bank in the "bankInfo" argument: card number, holder's name
 * and ID number, the bank-reserved mobile number and the SMS code sent to it. Without a mobile pay
 * password yet, the new password is set next and sent with the payment; otherwise the payment is
 * sent from here.
 */
public class SumpayPaymentAddSavingsCardFragment extends SumpayPaymentBaseFragment implements View.OnClickListener,
		TextWatcher {

	/**
	 * The bank chosen before this screen; it is read from the arguments in initViews, so it is
	 * null until then.
	 */
	protected BankInfoVo bankInfo;
	/** One key for all card details, sent along as card_encryptKey. */
	protected String cipherKey;
	private SumpayPasswdEdit cardNoEdit;
	private EditText nameEdit;
	private SumpayPasswdEdit creNoEdit;
	private EditText phoneEdit;
	private EditText codeEdit;
	private UISmsCheckButton smsButton;
	private View submitButton;
	/** Token of the SMS code sent for this trade; null until one is sent. */
	private String token;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new SumpayPaymentAddSavingsCardView(getActivity());
	}

	@Override
	protected void initViews() {
		super.initViews();
		// The caller must pass a BankInfoVo under "bankInfo"; showBank reads it right away.
		bankInfo = (BankInfoVo) getArguments().getSerializable("bankInfo");
		showBank();
		// A fresh 32-character key for each screen. It is set on each encrypted field before that
		// field's keyboard is set up, and it is later sent as card_encryptKey, so one key covers
		// all card details of this trade.
		cipherKey = GetRandomEncryptKey.randomString(32);
		cardNoEdit = (SumpayPasswdEdit) getView().findViewById(28984);
		cardNoEdit.setCipherKey(cipherKey);
		cardNoEdit.initKeyboard();
		nameEdit = (EditText) getView().findViewById(28985);
		creNoEdit = (SumpayPasswdEdit) getView().findViewById(28992);
		creNoEdit.setCipherKey(cipherKey);
		creNoEdit.initKeyboard();
		phoneEdit = (EditText) getView().findViewById(28993);
		smsButton = (UISmsCheckButton) getView().findViewById(28995);
		smsButton.setOnClickListener(this);
		codeEdit = (EditText) getView().findViewById(28994);
		codeEdit.addTextChangedListener(this);
		submitButton = getView().findViewById(28999);
		submitButton.setOnClickListener(this);
	}

	private void showBank() {
		// The icon is looked up by bank id, so bank id "B01" loads "B01.png"; when no such asset
		// loads, the default bank icon is used.
		Drawable icon = Util.loadAssetDrawable(getActivity(), bankInfo.getBank_id() + ".png");
		if (null == icon) {
			icon = Util.loadAssetDrawable(getActivity(), "sp_default_bank_icon.png");
		}
		((ImageView) getView().findViewById(28980)).setBackgroundDrawable(icon);
		((TextView) getView().findViewById(28981)).setText(bankInfo.getBank_name());
		// Only "0" counts as savings; any other card type, null too, is shown as credit.
		boolean savings = "0".equals(bankInfo.getCard_type());
		((ImageView) getView().findViewById(28982)).setBackgroundDrawable(Util.loadAssetDrawable(getActivity(),
				savings ? "sp_savings_card_icon.png" : "sp_credit_card_icon.png"));
		((TextView) getView().findViewById(28983)).setText(savings ? "储蓄卡" : "信用卡");
		((TextView) getView().findViewById(28998)).setText("单笔限额" + bankInfo.getSingle_limit() + "元，单日限额"
				+ bankInfo.getDay_limit() + "元，单月限额" + bankInfo.getMonth_limit() + "元");
	}

	@Override
	public void onClick(View v) {
		// Both buttons recheck all entries, so anything changed after the SMS code was sent is
		// checked again before paying.
		if (v.getId() == 28995) {
			if (checkCardInput()) {
				requestSmsCode();
			}
		} else if (v.getId() == 28999) {
			if (checkCardInput()) {
				submit();
			}
		}
	}

	/**
	 * Shows the first wrong entry and returns false, or returns true when all entries fit.
	 */
	protected boolean checkCardInput() {
		String error = null;
		// Spaces are dropped before counting, so "6222 0212 3456 7890" counts 16 digits and
		// passes, while 13 digits fail.
		int cardLength = cardNoEdit.getText().toString().replace(" ", "").length();
		// The ID number is counted as typed, with no spaces removed; only 15 or 18 characters
		// pass.
		int creLength = creNoEdit.getText().length();
		if (cardLength < 14) {
			error = "请输入正确的银行卡号";
		} else if (nameEdit.getText().toString().trim().length() == 0) {
			error = "请输入姓名";
		} else if (creLength != 15 && creLength != 18) {
			error = "请输入正确的身份证号码";
		} else if (!phoneEdit.getText().toString().matches("1\\d{10}")) {
			error = "请输入正确的手机号码";
		} else {
			// Reached only when all common entries fit; subclasses return their own message here.
			error = checkCardDetails();
		}
		if (error != null) {
			DialogHelper.showMessageWithListener(getActivity(), error, null);
			return false;
		}
		return true;
	}

	/** The entries only a credit card has; null when they fit. */
	protected String checkCardDetails() {
		return null;
	}

	/** Puts the entries only a credit card has into the parameters. */
	protected void fillCardDetails(FastPayAndMobilePwdParam param) {
	}

	private FastPayAndMobilePwdParam createParam(String service) {
		// Order data comes from the hosting activity, so this fragment must sit in a
		// SumpayPaymentActivity or the cast throws.
		SumpayPaymentOrderInfo orderInfo = ((SumpayPaymentActivity) getActivity()).getOrderInfo();
		FastPayAndMobilePwdParam param = new FastPayAndMobilePwdParam();
		param.setService(service);
		param.setMer_id(orderInfo.getMer_id());
		param.setCst_no(orderInfo.getCstno());
		// The server's trade number from the trade apply answer goes out as order_no, not the
		// merchant's order number.
		param.setOrder_no(orderInfo.getTrans_order_no());
		param.setBank_id(bankInfo.getBank_id());
		param.setCard_type(bankInfo.getCard_type());
		param.setAccount_name(nameEdit.getText().toString().trim());
		// Card and ID numbers go out as the outputs of their encrypted fields, next to the key
		// they were encrypted with.
		param.setCard_no(cardNoEdit.getOutput1());
		param.setCre_no(creNoEdit.getOutput1());
		param.setCard_encryptKey(cipherKey);
		param.setMobile(phoneEdit.getText().toString());
		// Called last, so the credit form adds expiry and CVN to parameters that are otherwise
		// complete.
		fillCardDetails(param);
		return param;
	}

	private void requestSmsCode() {
		FastPayAndMobilePwdParam param = createParam("sumpay.mobile.user.bank.fastpay.bind");
		// Signed only after every field is set, since the sign is taken over the full toString()
		// text; a field set afterwards would not be covered.
		param.setSign(RSAUtil.sign(param.toString(), "utf-8"));
		// The command id is also the what of the answer message, which AddCardHandler uses to tell
		// this answer from the payment answer.
		SumpayPaymentCommand command = new SumpayPaymentCommand(SumpayPaymentCommandIDs.FAST_PAY_BIND, new AddCardHandler(this));
		command.param = param;
		new SumpayPaymentPostAsynTask(getActivity(), command).execute();
	}

	/**
	 * Without a pay password the new one is set first and sent with these parameters by the confirm
	 * step; with one the payment goes out at once.
	 */
	private void submit() {
		FastPayAndMobilePwdParam param = createParam("sumpay.mobile.fastpay.first");
		// token stays null when no SMS code was requested; the pay button is enabled only once it
		// is set.
		param.setToken(token);
		param.setValid_code(codeEdit.getText().toString());
		SumpayPaymentActivity activity = (SumpayPaymentActivity) getActivity();
		// The value "0" means no pay password yet; any other value, null included, pays directly.
		if ("0".equals(activity.getOrderInfo().getmPay_passSet())) {
			transaction = fragmentManager.beginTransaction();
			SumpayPaymentSetPasswdFragment fragment = new SumpayPaymentSetPasswdFragment();
			Bundle bundle = new Bundle();
			bundle.putBoolean("isFirst", true);
			// The parameters go on unsigned; the password screen receives them with isFirst set.
			bundle.putSerializable("FastPayAndMobilePwdParam", param);
			fragment.setArguments(bundle);
			// Replaces the container with id 5923 and keeps this form on the back stack, so going
			// back returns to the card form.
			transaction.replace(5923, fragment, "setPasswd");
			transaction.addToBackStack("setPasswd");
			transaction.commit();
		} else {
			// With a password already set, the payment is signed and sent from here, and its
			// answer comes back as FIRST_FAST_PAY.
			param.setSign(RSAUtil.sign(param.toString(), "utf-8"));
			SumpayPaymentCommand command = new SumpayPaymentCommand(SumpayPaymentCommandIDs.FIRST_FAST_PAY, new AddCardHandler(this));
			command.param = param;
			new SumpayPaymentPostAsynTask(getActivity(), command).execute();
		}
	}

	private void updateSubmitButton() {
		// Both conditions are needed: six code digits typed before any SMS request still leave the
		// button off, because token is null.
		submitButton.setEnabled(token != null && codeEdit.getText().length() == 6);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		updateSubmitButton();
	}

	/**
	 * A static nested class, so it reaches the fragment only through the base handler's reference
	 * and not as an outer instance.
	 */
	static class AddCardHandler extends SumpayPaymentBaseHandler {

		public AddCardHandler(Fragment fragment) {
			super(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Nothing further happens when the base handler has already dealt with the message or
			// the command failed.
			if (handled || !command.success) {
				return;
			}
			SumpayPaymentAddSavingsCardFragment fragment = (SumpayPaymentAddSavingsCardFragment) fragmentRef.get();
			if (msg.what == SumpayPaymentCommandIDs.FAST_PAY_BIND) {
				// The token comes back in the field the bind parser fills from "token".
				fragment.token = ((FastPayBindVo) command.resultVo).getValidCode();
				// Once a token is held, the SMS button is turned off and the pay button is
				// rechecked, since the code may already be typed.
				fragment.smsButton.setEnabled(false);
				fragment.updateSubmitButton();
			} else if (msg.what == SumpayPaymentCommandIDs.FIRST_FAST_PAY) {
				fragment.showPayResult((FastPayResultVo) command.resultVo);
			}
		}
	}
}
