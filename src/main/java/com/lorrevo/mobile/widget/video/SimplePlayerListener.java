package com.lorrevo.mobile.widget.video;

import android.view.View;

/**
 * A player listener that ignores every event; override the ones of interest.
 */
public class SimplePlayerListener implements WSVideoPlayerView.OnVideoPlayerListener {
    @Override
    public void onPlay(View view, String videoUrl) {
    }

    @Override
    public void onPause(View view, String videoUrl) {
    }
}
