/*
 * Main-thread handler that turns the SumpayPaymentCommand sent by the post task into shared
 * behavior the user sees. It first handles the cancel message from the waiting dialog. It then
 * drops messages whose fragment or activity is gone. For a failed command with notifyUser set, it
 * shows a dialog chosen by respCode. The handled flag records whether this shared step consumed
 * the message.
 */
package cn.velrivik.sumpay.plugin.net;

import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import cn.velrivik.sumpay.plugin.fragment.homepage.SumpayPaymentHomepageFragment;
import cn.velrivik.sumpay.plugin.fragment.luanch.SumpayPaymentLuanchFragment;
import cn.velrivik.sumpay.plugin.util.DialogHelper;
import cn.velrivik.sumpay.plugin.util.Log;

import java.lang.ref.WeakReference;

/**
 * 基础handler ， 用户处理handle过程中公共的行为
 */
public class SumpayPaymentBaseHandler extends Handler {

	/**
	 * Held weakly so a pending message does not keep a finished fragment alive; every use reads it
	 * again.
	 */
	public WeakReference<Fragment> fragmentRef;

	protected SumpayPaymentCommand command;

	/**
	 * True after handleMessage when the fragment was gone or an error dialog was shown; false for
	 * success, for the cancel message and for the excluded codes.
	 */
	protected boolean handled = false;

	public SumpayPaymentBaseHandler(Fragment fragment) {
		fragmentRef = new WeakReference<Fragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {

		// The cancel message never sets obj, so command becomes null here.
		command = (SumpayPaymentCommand) msg.obj;

		handled = false;

		// 等待对话框被取消时发送的消息
		if (624759 == msg.what) {
			Fragment fragment = fragmentRef.get();
			// Pops only when more than one entry exists, so a cancel never removes the last
			// fragment.
			if (fragment != null && fragment.getFragmentManager()
					.getBackStackEntryCount() > 1) {
				fragment.getFragmentManager().popBackStack();
			}
			return;
		}
		if (fragmentRef.get() == null || fragmentRef.get().getActivity() == null) {
			Log.error("Activity或Fragment已经被回收");
			handled = true;
			return;
		}

		// 统一处理错误信息
		if (command != null && command.notifyUser && !command.success) {
			if ("100003".equals(command.respCode)) {// 签名验证失败
				DialogHelper.showMessage(fragmentRef.get().getActivity(), "商户签名验签失败",
						34962);
			} else if ("100009".equals(command.respCode)) {// 商户未受权
				DialogHelper.showMessage(fragmentRef.get().getActivity(), "商户未授权",
						34961);
			} else if ("-000002".equals(command.respCode)) {// 服务器返回报文验签失败
				DialogHelper.showMessage(fragmentRef.get().getActivity(), "系统错误！",
						34963);
			} else if ("999976".equals(command.respCode)) {// 网络连接超时
				// On the launch or home fragment the retry dialog gets true; on any other fragment
				// a plain message is shown without retry.
				if (fragmentRef.get() instanceof SumpayPaymentLuanchFragment || fragmentRef.get() instanceof SumpayPaymentHomepageFragment) {
					DialogHelper.showRetryDialogWithFinish(fragmentRef.get().getActivity(), "网络连接超时", command, true);
				} else {
					DialogHelper.showMessageWithListener(fragmentRef.get().getActivity(), "服务器连接失败，请及时核对账户信息及交易信息",
							null);
				}
			} else if ("-000001".equals(command.respCode)) {
				if (fragmentRef.get() instanceof SumpayPaymentLuanchFragment
						|| fragmentRef.get() instanceof SumpayPaymentHomepageFragment) {
					DialogHelper.showRetryDialogWithFinish(fragmentRef.get().getActivity(),
							"不能连接到网络，是否重试？", command, true);
				} else {
					DialogHelper.showRetryDialogWithFinish(fragmentRef.get().getActivity(),
							"不能连接到网络，是否重试？", command, false);
				}
			} else if ("200260，200261，200262，200263，200266".contains(command.respCode)) {// 这些错误码不在此处统一处理
				return;
			} else {
				// On the launch fragment, closing the message sets result 34963 and finishes the
				// activity; other fragments only show the message.
				if (fragmentRef.get() instanceof SumpayPaymentLuanchFragment) {
					View.OnClickListener listener = new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							DialogHelper.currentDialog.dismiss();
							DialogHelper.currentDialog = null;
							fragmentRef.get().getActivity().setResult(34963);
							fragmentRef.get().getActivity().finish();
						}
					};
					DialogHelper.showMessageWithListener(fragmentRef.get().getActivity(),
							command.respMsg, listener);
				} else {
					DialogHelper.showMessageWithListener(fragmentRef.get().getActivity(),
							command.respMsg, null);
				}
			}

			handled = true;
		}
	}
}
