package com.lorrevo.mobile.activity.binding.card.decode;

import android.os.Handler;
import android.os.Message;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.binding.card.BindingMembershipCardActivity;
import com.lorrevo.mobile.scanner.camera.CameraManager;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
public final class BindingMembershipCardActivityHandler extends Handler {
    DecodeThread decodeThread = null;

    BindingMembershipCardActivity activity = null;

    private State state;

    /**
     * PREVIEW means a frame is requested and being decoded. SUCCESS means a result was delivered
     * and scanning waits for restart_preview. DONE means the scanner has shut down.
     */
    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    public BindingMembershipCardActivityHandler(BindingMembershipCardActivity activity) {
        this.activity = activity;
        // getHandler blocks until the decode thread has built its handler, so the frame requests
        // below get a non-null target.
        decodeThread = new DecodeThread(activity);
        decodeThread.start();
        // The state starts at SUCCESS so that the guard in restartPreviewAndDecode passes and
        // issues the first frame and focus requests.
        state = State.SUCCESS;

        // 启动摄像头
        CameraManager.getInstance().startPreview();

        // 启动后的UI处理
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.auto_focus:
                // When one auto focus pass finishes, start another. This is the
                // closest thing to
                // continuous AF. It does seem to hunt a bit, but I'm not sure
                // what else to do.
                if (state == State.PREVIEW) {
                    // Focus is re-requested only while previewing. After a success or a quit, the
                    // focus chain stops.
                    CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
                }
                break;
            case R.id.restart_preview:
                restartPreviewAndDecode();
                break;
            case R.id.decode_succeeded:
                // No new frame is requested here. Scanning resumes only when a restart_preview
                // message arrives.
                state = State.SUCCESS;

                activity.handleScanResult((String) message.obj);
                break;
            case R.id.decode_failed:
                // We're decoding as fast as possible, so when one decode fails,
                // start another.
                state = State.PREVIEW;
                // Each failed frame immediately asks for the next one, so decoding keeps running
                // until a success or a quit.
                CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
                break;
        }
    }

    public void quitSynchronously() {
        // DONE is set first so that any focus message already queued does not re-arm autofocus.
        state = State.DONE;
        CameraManager.getInstance().stopPreview();
        removeMessages(R.id.decode_succeeded);
        removeMessages(R.id.decode_failed);
        removeMessages(R.id.decode);
        removeMessages(R.id.auto_focus);
        try {
            if (decodeThread != null && decodeThread.getHandler() != null) {
                // Ending the decode looper ends DecodeThread. Any exception from this shutdown is
                // ignored.
                decodeThread.getHandler().getLooper().quit();
            }
        } catch (Exception e) {

        }
    }

    private void restartPreviewAndDecode() {
        // The guard stops a restart while already previewing from queuing a second frame and focus
        // request.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
            CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
        }
    }

}
