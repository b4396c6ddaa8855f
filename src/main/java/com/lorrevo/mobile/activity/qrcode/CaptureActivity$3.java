package com.lorrevo.mobile.activity.qrcode;

import android.media.MediaPlayer;

/**
 * Rewinding lets the prepared beep play again without preparing it anew.
 */
class CaptureActivity$3 implements MediaPlayer.OnCompletionListener {

    final CaptureActivity activity;

    CaptureActivity$3(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        mediaPlayer.seekTo(0);
    }

}
