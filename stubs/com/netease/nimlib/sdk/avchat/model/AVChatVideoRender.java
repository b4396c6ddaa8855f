// Stand-in for the NetEase AVChat video view: a SurfaceView that paints each frame it is handed as a black picture.
package com.netease.nimlib.sdk.avchat.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.netease.nrtc.video2.render2.I420Frame;

/**
 * While its surface exists, paints each non-null frame as plain black and ignores the frame's
 * pixels, unlike the NetEase view, which draws the frame's picture.
 */
public class AVChatVideoRender extends SurfaceView implements SurfaceHolder.Callback {

    private boolean surfaceReady;

    public AVChatVideoRender(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public AVChatVideoRender(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public AVChatVideoRender(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        getHolder().addCallback(this);
    }

    public AVChatVideoRender(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    public void renderFrame(I420Frame frame) {
        if (!surfaceReady || frame == null) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.BLACK);
            getHolder().unlockCanvasAndPost(canvas);
        }
    }
}
