/*
 * Mutable request and result record that travels from the caller through SumpayPaymentPostAsynTask
 * and back to its handler.
 */
package cn.velrivik.sumpay.plugin.net;

import android.os.Handler;

import cn.velrivik.sumpay.plugin.data.param.SumpayPaymentBaseParam;

public class SumpayPaymentCommand {

	public int commandId;

	public boolean success;

	public SumpayPaymentBaseParam param = null;

	public Object resultVo = null;
	
	/**
	 * Holds the server code or a local code: -000001 for an unparsable reply, -000002 for a failed
	 * signature check, 999976 for a timeout.
	 */
	public String respCode;
	
	public String respMsg;
	
	public String extraMsg ;

	public String url = null;

	public String extra = null;

	public boolean showDialog = true;

	public boolean extraFlag = false;

	public boolean dismissOnDone = true;

	/**
	 * When false, the task delivers no message for this command.
	 */
	public boolean active = true;

	public boolean cancelable = false;

	public boolean notifyUser = true; // set to false if you want to callback
	// by yourself

	public boolean retry = false;

	public Handler handler;

	public SumpayPaymentCommand(int commandId, Handler handler) {
		this.commandId = commandId;
		this.handler = handler;
	}

}
