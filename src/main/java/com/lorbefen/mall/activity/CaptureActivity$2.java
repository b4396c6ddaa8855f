package com.lorbefen.mall.activity;

import android.os.Handler;
import android.os.Message;

import com.lorbefen.mall.utils.UIUtil;

/**
 * Created during activity construction, so it runs on the main thread. Results from the worker
 * thread reach the UI through it.
 */
class CaptureActivity$2 extends Handler {

	final CaptureActivity activity;

	CaptureActivity$2(CaptureActivity outer) {
		super();
		activity = outer;
	}

	public void handleMessage(Message message) {
		// Any non-null obj, even "", goes to handleResult. A null obj means the image could not be
		// decoded: it only shows a toast and does not restart the preview.
		if (message.obj != null) {
			String result = message.obj.toString();
			activity.handleResult(result);
		} else {
			activity.inactivityTimer.onActivity();
			UIUtil.showToast(activity, (new StringBuilder()).append("\u54CE\u5440~ ").append("\u773C\u775B\u770B\u82B1\u4E86").toString());
		}
	}
}
