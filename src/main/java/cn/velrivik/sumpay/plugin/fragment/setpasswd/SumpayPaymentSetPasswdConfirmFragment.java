/*
 * Second step of setting a six-digit mobile payment password: the user types it again, and the
 * edit field's second output is compared, ignoring case, with the pwdMd5 value the first step
 * stored in the arguments. On a match the confirm button builds a signed request and posts it
 * through SumpayPaymentPostAsynTask. The request is a fast-pay one when the arguments hold a
 * FastPayAndMobilePwdParam, and a standalone mobile-password one otherwise.
 * MobilePasswdSettingHandler routes the reply by command ID to a success dialog, a result fragment
 * or an error dialog. onActivityCreated must run first, since it wires the field and the button
 * that every callback uses.
 */
package cn.velrivik.sumpay.plugin.fragment.setpasswd;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velrivik.sumpay.plugin.activity.SumpayPaymentActivity;
import cn.velrivik.sumpay.plugin.config.SumpayPaymentCommandIDs;
import cn.velrivik.sumpay.plugin.data.param.FastPayAndMobilePwdParam;
import cn.velrivik.sumpay.plugin.data.param.SumpayMobilePasswdSettingParam;
import cn.velrivik.sumpay.plugin.data.vo.FastPayResultVo;
import cn.velrivik.sumpay.plugin.fragment.SumpayPaymentBaseFragment;
import cn.velrivik.sumpay.plugin.fragment.result.SumpayPaymentResultFailFragment;
import cn.velrivik.sumpay.plugin.fragment.result.SumpayPaymentResultSuccessFragment;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentBaseHandler;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentCommand;
import cn.velrivik.sumpay.plugin.net.SumpayPaymentPostAsynTask;
import cn.velrivik.sumpay.plugin.util.DialogHelper;
import cn.velrivik.sumpay.plugin.util.RSAUtil;
import cn.velrivik.sumpay.plugin.view.setpasswd.SumpayPaymentSetPasswdConfirmView;
import cn.velrivik.sumpay.plugin.widget.button.UIOrangeButton;
import cn.velrivik.sumpay.plugin.widget.dialog.UIDefaultDialog;
import cn.velrivik.sumpay.plugin.widget.edit.passwd.SumpayPaymentPasswdEdit;

import java.io.Serializable;

public class SumpayPaymentSetPasswdConfirmFragment extends
		SumpayPaymentBaseFragment implements View.OnClickListener,
		SumpayPaymentPasswdEdit.OnTextLengthChanged {
	/**
	 * Given the first step's cipher key in onActivityCreated, so both entries are encoded under
	 * one key and can be compared.
	 */
	SumpayPaymentPasswdEdit passwdEdit;
	private UIOrangeButton confirmButton;
	/**
	 * Comparison value from the first entry; cleared in onDestroy.
	 */
	private String pwdMd5;
	/**
	 * Kept in a field so the dialog's own button listener can dismiss it and drop the reference.
	 */
	UIDefaultDialog passwdErrorDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new SumpayPaymentSetPasswdConfirmView(getActivity());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Bundle args = getArguments();
		// Reads values the first step wrote into the arguments Bundle; this fragment expects
		// arguments to be set.
		pwdMd5 = args.getString("pwdMd5");
		passwdEdit = (SumpayPaymentPasswdEdit) getView().findViewById(
				29027);
		passwdEdit.setCipherKey(args.getString("mPayPass_encryptKey"));
		passwdEdit.setOnTextLengthChanged(this);
		confirmButton = (UIOrangeButton) getView().findViewById(
				28999);
		confirmButton.setOnClickListener(this);
		passwdEdit.showKeyboard();
	}


	@Override
	public void onTextLengthChanged(int length) {
		// The button is enabled only while exactly six characters are entered and they match, so
		// deleting one character after a match disables it again.
		if (6 == length) {
			if (passwdEdit.getOutput2().equalsIgnoreCase(pwdMd5)) {
				confirmButton.setEnabled(true);
			} else {
				// On a mismatch the input is cleared, and OK in the dialog pops this fragment,
				// returning the user to the first entry screen.
				passwdEdit.clearInput();
				passwdErrorDialog=new UIDefaultDialog(getActivity(),null,"密码不一致，请重新输入","确定");
				passwdErrorDialog.getConfirmButton().setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						passwdEdit.hideKeyboard();
						passwdErrorDialog.dismiss();
						passwdErrorDialog=null;
						fragmentManager.popBackStack();
					}
				});
				passwdErrorDialog.show();
			}
		} else {
			confirmButton.setEnabled(false);
		}

	}

	@Override
	public void onClick(View v) {
		// The match is checked again here because the click is handled apart from the length
		// callback.
		String md5 = passwdEdit.getOutput2();
		if (md5.equalsIgnoreCase(pwdMd5)) {
			passwdEdit.hideKeyboard();
		
			Bundle params = getArguments();
			Serializable fastPayParamObj = params
					.getSerializable("FastPayAndMobilePwdParam");
			// A FastPayAndMobilePwdParam in the arguments means the password is set during fast
			// pay; otherwise a separate mobile-password request is built.
			if (fastPayParamObj != null
					&& fastPayParamObj instanceof FastPayAndMobilePwdParam)// 普通快捷支付时设置支付密码
				submitFastPayPasswd((FastPayAndMobilePwdParam) fastPayParamObj);
			else
				submitMobilePasswd();// 普通手机支付时设置支付密码
		}

		else// 两次密码不一致
		{
			new UIDefaultDialog(getActivity(), null, "密码不一致，请重新输入","确定")
					.show();
		}
	}

	/**
	 * Fills the caller's param object in place with both encoded entries and the shared key, then
	 * signs its toString(); signing comes last so the signature covers every field set before it.
	 */
	private void submitFastPayPasswd(FastPayAndMobilePwdParam param) {
		param.setMPay_pass1(getArguments().getString("mPay_pass1"));
		param.setMPay_pass2(passwdEdit.getOutput1());
		param.setMPayPass_encryptKey(getArguments().getString(
				"mPayPass_encryptKey"));
		param.setSign(RSAUtil.sign(param.toString(), "utf-8"));
		SumpayPaymentCommand command = new SumpayPaymentCommand(
				SumpayPaymentCommandIDs.FAST_PAY_MOBILE_PASSWD,
				new MobilePasswdSettingHandler(this));
		command.param = param;
		command.notifyUser = false;
		new SumpayPaymentPostAsynTask(getActivity(), command).execute();
	}

	/**
	 * Builds a new request from the activity's order info and the card values in the arguments,
	 * signs it after all fields are set, and sends it under MOBILE_PASSWD_SETTING.
	 */
	private void submitMobilePasswd() {
		SumpayPaymentActivity activity = (SumpayPaymentActivity) getActivity();
		SumpayMobilePasswdSettingParam param = new SumpayMobilePasswdSettingParam();
		param.setService("sumpay.mobile.user.mobilePayPass.set");
		param.setMer_id(activity.getOrderInfo().getMer_id());
		param.setCst_no(activity.getOrderInfo().getCstno());
		param.setCre_no(getArguments().getString("cre_no"));
		param.setCard_no(getArguments().getString("card_no"));
		param.setCard_encryptKey(getArguments().getString("card_encryptKey"));
		param.setMPay_pass1(getArguments().getString("mPay_pass1"));
		param.setMPay_pass2(passwdEdit.getOutput1());
		param.setMPayPass_encryptKey(getArguments().getString(
				"mPayPass_encryptKey"));
		param.setSign(RSAUtil.sign(param.toString(), "utf-8"));
		SumpayPaymentCommand command = new SumpayPaymentCommand(
				SumpayPaymentCommandIDs.MOBILE_PASSWD_SETTING,
				new MobilePasswdSettingHandler(this));
		command.param = param;
		new SumpayPaymentPostAsynTask(getActivity(), command).execute();
	}
		
	/**
	 * OK pops the back stack to the entry named homepage; flag 0 keeps that entry itself on the
	 * stack.
	 */
	private void showSuccessDialog(){
		DialogHelper.showSuccessDialog(getActivity(), "密码修改成功！", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DialogHelper.currentDialog.dismiss();
				DialogHelper.currentDialog = null;
                fragmentManager.popBackStack("homepage", 0);
				
			}
		});
	}

	/**
	 * Static, reaching the fragment only through fragmentRef; handled and command come from
	 * SumpayPaymentBaseHandler, whose handleMessage runs first.
	 */
	static class MobilePasswdSettingHandler extends SumpayPaymentBaseHandler {

		public MobilePasswdSettingHandler(Fragment fragment) {
			super(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// On the mobile path, any reply the base handler has not already handled leads
			// straight to the success dialog.
			if (msg.what == SumpayPaymentCommandIDs.MOBILE_PASSWD_SETTING) {//普通手机快捷后修改密码
				if (!handled) {
					((SumpayPaymentSetPasswdConfirmFragment) fragmentRef.get())
							.showSuccessDialog();
				}
			} else if ((msg.what == SumpayPaymentCommandIDs.FAST_PAY_MOBILE_PASSWD)){//普通快捷设置密码
				if (!handled) {
					if (command.success) {
						SumpayPaymentSetPasswdConfirmFragment sumpayPaymentSetPasswdConfirmFragment = 
								(SumpayPaymentSetPasswdConfirmFragment) fragmentRef.get();
						FastPayResultVo fastPayResultVo = (FastPayResultVo) command.resultVo;
						// A new transaction replaces the container with a success fragment when
						// status is "1" and with a fail fragment for any other status. Either way
						// it is tagged and back-stacked as result.
						sumpayPaymentSetPasswdConfirmFragment.transaction = sumpayPaymentSetPasswdConfirmFragment.fragmentManager
								.beginTransaction();

						if ("1".equals(fastPayResultVo.getStatus())) {
							SumpayPaymentResultSuccessFragment successFragment = new SumpayPaymentResultSuccessFragment();
							sumpayPaymentSetPasswdConfirmFragment.transaction
									.replace(5923,
											successFragment,
											"result");

						} else {
							SumpayPaymentResultFailFragment failFragment = new SumpayPaymentResultFailFragment();
							sumpayPaymentSetPasswdConfirmFragment.transaction
									.replace(5923,
											failFragment,
											"result");
						}
						sumpayPaymentSetPasswdConfirmFragment.transaction.addToBackStack("result");
						sumpayPaymentSetPasswdConfirmFragment.transaction
								.commit();
					}

			else if ("100003".equals(command.respCode))// 签名验证失败
					{
						// The response-code branches run only when command.success is false; each
						// known code gets its own message.
						DialogHelper.showMessage(fragmentRef.get().getActivity(),
								"商户签名验签失败", 34962);
					}

					else if ("100009".equals(command.respCode))// 未授权
					{
						DialogHelper.showMessage(fragmentRef.get().getActivity(),
								"商户未授权", 34961);
					}

					else if ("-000002".equals(command.respCode))// 系统错误
					{
						DialogHelper.showMessage(fragmentRef.get().getActivity(),
								"系统错误！", 34963);
					}

					else if ("999976".equals(command.respCode))// 服务器连接失败
					{
						// After a connection failure the user is told to check the account, and OK
						// finishes the host activity with result code 39320.
						DialogHelper.showMessageWithListener(fragmentRef.get().getActivity(),
								"服务器连接失败，请及时核对账户信息及交易信息",
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										DialogHelper.currentDialog.dismiss();
										DialogHelper.currentDialog=null;
										SumpayPaymentSetPasswdConfirmFragment sumpayPaymentMobilePayActivity = 
																(SumpayPaymentSetPasswdConfirmFragment) fragmentRef.get();
										sumpayPaymentMobilePayActivity.getActivity().setResult(39320);
										sumpayPaymentMobilePayActivity.getActivity().finish();
									}
								});
					}

					else if ("-000001".equals(command.respCode))// 无法连接网络
					{
						DialogHelper.showRetryDialogWithFinish(fragmentRef.get().getActivity(),
								"不能连接到网络，是否重试？", command,false);
					}

					else {
						// Any other code shows the server's respMsg text.
						DialogHelper.showMessageWithListener(fragmentRef.get().getActivity(),
								command.respMsg,
								new View.OnClickListener() {

									@Override
									public void onClick(View v) {
										DialogHelper.currentDialog.dismiss();
										DialogHelper.currentDialog = null;
										SumpayPaymentSetPasswdConfirmFragment fragment = (SumpayPaymentSetPasswdConfirmFragment) fragmentRef.get();
										if(fragment.fragmentManager.findFragmentByTag("addCard")!=null)//如果快捷支付中加卡重输密码时跳出，则应该返回加卡的fragment
										fragment.fragmentManager.popBackStack("addCard",0);
										else
										fragment.fragmentManager.popBackStack();
									}
								});
					}
				}
			}
		}
	}
	
	@Override
	public void onDestroy() {
		// Drops the comparison value when the fragment is destroyed.
		pwdMd5=null;
		super.onDestroy();
	}
}
