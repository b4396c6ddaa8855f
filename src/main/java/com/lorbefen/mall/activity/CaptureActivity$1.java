package com.lorbefen.mall.activity;

import android.media.MediaPlayer;

class CaptureActivity$1 implements MediaPlayer.OnCompletionListener {

	final CaptureActivity activity;

	CaptureActivity$1(CaptureActivity outer) {
		activity = outer;
	}

	/**
	 * Rewinds so the next start() plays the beep from the beginning.
	 */
	public void onCompletion(MediaPlayer mediaPlayer) {
		mediaPlayer.seekTo(0);
	}
}
