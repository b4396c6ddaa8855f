/*
 * Drives the QR scanning loop on the UI thread. The constructor starts a QCSDecodeThread and the
 * camera preview, then asks for one preview frame to go to the decode thread's handler and for an
 * auto focus reply to come back here. Decode results arrive as messages: a failure requests
 * another frame, while a success hands the decoded text to the activity and waits in SUCCESS until
 * a restart_preview message. The state field gates both loops, and quit() sets DONE and drops
 * pending messages.
 */
package com.lorrevo.mobile.activity.qrcode;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.scanner.camera.CameraManager;
import com.lorrevo.mobile.scanner.decode.QCSDecodeThread;

final public class CaptureActivityHandler extends Handler {


	QCSDecodeThread decodeThread = null; // 解码线程
	CaptureActivity activity = null;
	private State state; // 当前扫描状态
	private final static int MAX_FOCUS_FAILURES = 4; // 最大的对焦失败次数
	private int focusFailCount = 0;// 已经对焦的次数

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

	public CaptureActivityHandler (CaptureActivity activity) {
		this.activity = activity;
		decodeThread = new QCSDecodeThread(activity);
		decodeThread.start();
		// Starts in SUCCESS so that the guard in restartPreview passes and the first frame and
		// focus requests are issued.
		state = State.SUCCESS;
		CameraManager.getInstance().startPreview();
		restartPreview();
	}

	/**
	 * 处理其他线程的消息 不同的消息类型交由CapturehandlerHandler不同的处理分支
	 */
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case R.id.auto_focus:
				// preview模式下才继续请求自动对焦
				if (state == State.PREVIEW) {
					CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
				}
				if (CameraManager.getInstance().isOpen()) {
					focusFailCount += 1;
					// The check uses ==, so the toast shows once, on the fourth counted message,
					// until a decode success resets the count to 0.
					if (focusFailCount == MAX_FOCUS_FAILURES) {
						Toast.makeText(activity, R.string.scanner_failed_toast_text, Toast.LENGTH_SHORT).show();
					}
				}
				break;
			case R.id.decode_failed:
				state = State.PREVIEW;
				CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode); // 解码；
				break;
			case R.id.decode_succeeded:
				state = State.SUCCESS;
				activity.handleResult((String) message.obj);
				focusFailCount = 0;
				break;
			case R.id.restart_preview:
				restartPreview();
				break;
		}
	}

	/**
	 * 结束扫描
	 */
	public void quit() {
		state = State.DONE;
		CameraManager.getInstance().stopPreview();
	    removeMessages(R.id.decode_succeeded);
	    removeMessages(R.id.decode_failed);
	    removeMessages(R.id.decode);
	    removeMessages(R.id.auto_focus);
	}


	/**
	 * 重置扫描预览遮罩
	 */
	private void restartPreview() {
		if (state == State.SUCCESS) {
			state = State.PREVIEW;
			CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode); // 最重要的解码操作
			CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus); // 自动聚焦
		}
	}
}
