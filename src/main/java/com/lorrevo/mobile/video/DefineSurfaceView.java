/*
 * Video render view for the NetEase AV chat SDK. It records the surface holder and pixel format
 * from each surface change before passing the change to the base class, and its other callbacks
 * only delegate.
 */
package com.lorrevo.mobile.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import com.netease.nimlib.sdk.avchat.model.AVChatVideoRender;
import com.netease.nrtc.video2.render2.I420Frame;

public class DefineSurfaceView extends AVChatVideoRender {

    public SurfaceHolder holder;
    public int format;

    public DefineSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DefineSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public DefineSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DefineSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The fields are set before the super call, so they hold the latest change. getFormat
        // returns 0 until the first surfaceChanged.
        this.holder = holder;
        this.format = format;
        super.surfaceChanged(holder, format, width, height);
    }

    @Override
    public void renderFrame(I420Frame frame) {
        super.renderFrame(frame);
    }

    public int getFormat() {
        return format;
    }

}
