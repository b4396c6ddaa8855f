/*
 * Runs one SumpayPaymentCommand as an AsyncTask. An optional waiting dialog is created in the
 * constructor and shown in onPreExecute, the HTTP post runs in doInBackground, and onPostExecute
 * sends the resulting Message to the command's handler. A parser chosen by commandId reads the
 * reply, RSAUtil checks its signature, and the outcome is written into the command's success,
 * respCode, respMsg and resultVo. Cancelling the dialog sends message 624759 to the handler, which
 * SumpayPaymentBaseHandler answers by popping the back stack.
 */
package cn.velrivik.sumpay.plugin.net;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Message;

import cn.velrivik.sumpay.plugin.config.SumpayPaymentCommandIDs;
import cn.velrivik.sumpay.plugin.data.parser.DataInitVoParser;
import cn.velrivik.sumpay.plugin.data.parser.DeleteFastPayCardVoParser;
import cn.velrivik.sumpay.plugin.data.parser.FastPayBindVoParser;
import cn.velrivik.sumpay.plugin.data.parser.FastPaySearchVoParser;
import cn.velrivik.sumpay.plugin.data.parser.FirstFastPayVoParser;
import cn.velrivik.sumpay.plugin.data.parser.SumpayDefaultVoParser;
import cn.velrivik.sumpay.plugin.data.parser.SupportBankInfoVoParser;
import cn.velrivik.sumpay.plugin.data.parser.TransApplyVoParser;
import cn.velrivik.sumpay.plugin.data.vo.SumpayPaymentBaseVo;
import cn.velrivik.sumpay.plugin.util.Log;
import cn.velrivik.sumpay.plugin.util.RSAUtil;
import cn.velrivik.sumpay.plugin.widget.dialog.UIWaitingDialog;

public class SumpayPaymentPostAsynTask extends AsyncTask<Void, Void, Message> {

	protected SumpayPaymentCommand command;

	protected Dialog dialog;
	private Context context;

	public SumpayPaymentPostAsynTask(Context context, SumpayPaymentCommand command) {
		this.context = context;
		this.command = command;
		if (this.command.showDialog) {
			showWaitingDialog(context, command.url);
		}
	}

	/**
	 * Returns null when the command was deactivated during the post. Otherwise it returns a
	 * message whose what is the commandId and whose obj is the command, even on failure.
	 */
	protected Message sendRequest() {

		String content = new SumpayPaymentCallServer().send(command.param);

		if (!command.active) {
			return null;
		}

		Message msg = Message.obtain();
		msg.what = command.commandId;
		// The reference comparison matches only the constant object that postForm returns on
		// timeout.
		if (content == SumpayPaymentCallServer.TIMEOUT_MARKER) {
			Log.error("网络连接超时");
			command.success = false;
			// 999976 makes SumpayPaymentBaseHandler show its timeout dialog.
			command.respCode = "999976";
			msg.obj = command;
		}else{		
			parseResponse(msg, content);
			msg.obj = command;
		}
		return msg;
	}

	/**
	 * Ids not listed here leave the command's result fields as they were. CARD_PAY_CALLBACK and
	 * REPAY reuse FirstFastPayVoParser.
	 */
	private void parseResponse(Message msg, String content) {
		
		if(command.commandId == SumpayPaymentCommandIDs.TRANS_APPLY){
			SumpayPaymentBaseVo transApplyVo = new TransApplyVoParser().parse(content);
			handleVo(transApplyVo, msg);
		} else if(command.commandId == SumpayPaymentCommandIDs.DATA_INIT){ // 数据初始化
			SumpayPaymentBaseVo vo = new DataInitVoParser().parse(content);
			handleVo(vo, msg);
		} else if(command.commandId == SumpayPaymentCommandIDs.FAST_PAY_SEARCH){
			SumpayPaymentBaseVo vo = new FastPaySearchVoParser().parse(content);

			handleVo(vo, msg);
		} else if(command.commandId == SumpayPaymentCommandIDs.SUPPORT_BANK_INFO){ // 查询支持银行列表
			SumpayPaymentBaseVo vo = new SupportBankInfoVoParser().parse(content);
			handleVo(vo, msg);
		} else if(command.commandId == SumpayPaymentCommandIDs.FAST_PAY_BIND){ // 绑定
			SumpayPaymentBaseVo vo = new FastPayBindVoParser().parse(content);
			handleVo(vo, msg);
		} else if(command.commandId == SumpayPaymentCommandIDs.FIRST_FAST_PAY){
			SumpayPaymentBaseVo vo = new FirstFastPayVoParser().parse(content);
			handleVo(vo, msg);
		} else if(command.commandId == SumpayPaymentCommandIDs.CARD_PAY_CALLBACK){
			SumpayPaymentBaseVo vo = new FirstFastPayVoParser().parse(content);
			handleVo(vo, msg);
		} else if(command.commandId == SumpayPaymentCommandIDs.DELETE_FAST_PAY_CARD){ // 删除绑卡
			SumpayPaymentBaseVo vo = new DeleteFastPayCardVoParser().parse(content);
			handleVo(vo, msg);
		} else if(command.commandId == SumpayPaymentCommandIDs.REPAY){
			SumpayPaymentBaseVo vo = new FirstFastPayVoParser().parse(content);
			handleVo(vo, msg);
		} else if(command.commandId == SumpayPaymentCommandIDs.WEB_PAY||command.commandId == SumpayPaymentCommandIDs.WEB_PAY_QUERY
				|| command.commandId == SumpayPaymentCommandIDs.MOBILE_PASSWD_CHECK || command.commandId == SumpayPaymentCommandIDs.MOBILE_PASSWD_SETTING){
			SumpayPaymentBaseVo vo = new SumpayDefaultVoParser().parse(content);
			handleVo(vo, msg);
		}
	}
	
	/**
	 * Sets a local code: -000001 for a missing vo or resp_code, -000002 for a bad signature. The
	 * handler shows a network retry dialog or a system error dialog for them.
	 */
	private void handleVo(SumpayPaymentBaseVo vo,Message msg) {
		if (vo == null || vo.getResp_code() == null || "".equals(vo.getResp_code())) {
			Log.error("=====================================");
			Log.error("服务端数据解析失败！");
			if(vo == null){
				Log.error("vo is null");
			}else{
				Log.error("vo.getResp_code() is : " + vo.getResp_code());
			}
			Log.error("=====================================");
			command.respCode = "-000001";
			command.success= false;
			return;
		}
		
		// The signature is checked over the vo's toString() form.
		if(!RSAUtil.verify(vo.toString(), vo.getSign(), "utf-8")){// 服务器验签失败
			Log.error("=====================================");
			Log.error("服务端数据验签失败！");
			Log.error("=====================================");
			command.respCode = "-000002";
			command.success = false;
		}else{
			Log.info("=====================================");
			Log.info("服务端数据验签成功！");
			Log.info("=====================================");
			if(vo.getResp_code() != null){
				// Only 000000 counts as success; for any other code, the code and message are
				// copied for the handler, and resultVo is set either way.
				if(vo.getResp_code().equals("000000")){
					command.resultVo = vo;
					command.success = true;
					msg.obj = command;
				}else{
					command.respCode = vo.getResp_code();
					command.respMsg = vo.getResp_msg();
					command.resultVo = vo;
					command.success = false;
				}
			}else{
				command.respCode = "-000001";
				command.success = false;
			}
		}
	}

	protected void showWaitingDialog(Context context, String message) {
		dialog = new UIWaitingDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		// Cancelling with the back key follows command.cancelable; touching outside the dialog
		// never cancels it.
		dialog.setCancelable(command.cancelable);
		if (command.cancelable) {
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					Message cancelMsg = Message.obtain();
					cancelMsg.what = 624759;
					command.handler.sendMessage(cancelMsg);
					// cancel(true) asks to interrupt the background post, and AsyncTask then calls
					// onCancelled instead of onPostExecute.
					cancel(true);
				}
			});
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (command.showDialog) {
			dialog.show();
		}
	}

	@Override
	protected Message doInBackground(Void... params) {
		Message msg = sendRequest();
		// A request cancelled while in flight yields null, so nothing is delivered.
		return (isCancelled()) ? null : msg;
	}

	@Override
	protected void onPostExecute(Message result) {
		deliverResult(result);
	}

	protected void deliverResult(Message data) {
		// With dismissOnDone false, the dialog stays showing after delivery.
		if (command.dismissOnDone && dialog != null && dialog.isShowing()) {
			dialog.dismiss();
			dialog = null;
		}
		if (data != null && command != null) {
			command.handler.sendMessage(data);
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
		// Releases the command; deliverResult checks it for null.
		command = null;
	}

}
