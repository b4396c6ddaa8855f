/*
 * Drives the scan loop between the camera, a background decode thread and the capture activity.
 * The constructor starts the DecodeThread and the preview, then requests the first frame. Each
 * frame goes to the decode thread's handler, which answers with decode_failed or decode_succeeded.
 * A failure sets PREVIEW and asks for the next frame. A success sets SUCCESS and passes the
 * decoded text to the activity, and the loop pauses until restart_preview arrives. Auto-focus
 * keeps re-requesting itself only while the state is PREVIEW. quitSynchronously stops all of this
 * and waits for the decode thread to end.
 */
package com.lorbefen.mall.scanner.decode;

import android.os.Handler;
import android.os.Message;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.activity.CaptureActivity;
import com.lorbefen.mall.scanner.camera.CameraManager;

/**
 * This class handles all the messaging which comprises the state machine for
 * capture.
 */
public final class CaptureActivityHandler extends Handler {


    DecodeThread decodeThread = null;

    private State state;

    CaptureActivity activity = null;

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

    public CaptureActivityHandler(CaptureActivity activity) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity);
        decodeThread.start();
        // The state starts as SUCCESS because restartPreviewAndDecode only acts from SUCCESS.
        // Without it, the first frame would never be requested.
        state = State.SUCCESS;
        CameraManager.getInstance().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case R.id.auto_focus:
                // Stopping here after a success, or after quitSynchronously sets DONE, ends the
                // repeating focus requests.
                if (state == State.PREVIEW) {
                    CameraManager.getInstance().requestAutoFocus(this,
                            R.id.auto_focus);
                }
                break;
            case R.id.restart_preview:

                // This has no effect unless the last result was a success, so a stray restart
                // during scanning does not double the frame requests.
                restartPreviewAndDecode();

                break;
            case R.id.decode_succeeded:
                state = State.SUCCESS;
                String url = (String) message.obj;
                activity.onResult(url);
                break;
            case R.id.decode_failed:
                // We're decoding as fast as possible, so when one decode fails,
                // start another.
                state = State.PREVIEW;
                // getHandler blocks until the decode thread has created its handler.
                CameraManager.getInstance().requestPreviewFrame(
                        decodeThread.getHandler(), R.id.decode);
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        CameraManager.getInstance().stopPreview();
        // Quitting the decode looper ends Looper.loop in DecodeThread.run, which lets the join
        // below return.
        decodeThread.getHandler().getLooper().quit();
        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }
        // Be absolutely sure we don't send any queued up messages
        this.removeMessages(R.id.decode_succeeded);
        this.removeMessages(R.id.decode_failed);
        this.removeMessages(R.id.decode);
        this.removeMessages(R.id.auto_focus);
    }

    private void restartPreviewAndDecode() {
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            CameraManager.getInstance().requestPreviewFrame(
                    decodeThread.getHandler(), R.id.decode);
            CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
        }
    }

}
