/*
 * Callback for passing a command's result on, keyed by command id and request code.
 */
package cn.velrivik.sumpay.plugin.itf;

public interface SumpayPaymentCommonInterface {
	public void onCommandResult(int commandId, int requestCode, Object resultData);
}
