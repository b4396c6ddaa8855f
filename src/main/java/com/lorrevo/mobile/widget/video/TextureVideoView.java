/*
 * Wraps one MediaPlayer at a time around the Surface of this TextureView and tracks two states:
 * currentState, what the player has reached, and targetState, what the caller last asked for.
 * openVideo is called from setVideoPath and from onSurfaceTextureAvailable, and it proceeds only
 * once both a path and a surface exist, so either may come first. A start() issued during
 * preparation is only recorded, and the prepared listener carries it out. Destroying the surface
 * releases the player, and a new surface reopens the stored path.
 */
package com.lorrevo.mobile.widget.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a video from a path or URL on a TextureView through a MediaPlayer, and passes the
 * player's events to a MediaPlayerCallback. Playback starts once both the video is prepared and
 * the surface exists.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    public interface MediaPlayerCallback {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onVideoSizeChanged(MediaPlayer mp, int width, int height);

        boolean onInfo(MediaPlayer mp, int what, int extra);

        boolean onError(MediaPlayer mp, int what, int extra);
    }

    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_COMPLETED = 5;

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String videoPath;
    private MediaPlayerCallback callback;
    private int currentState = STATE_IDLE;
    /**
     * This state survives release(), so a video that was playing when its surface was destroyed
     * starts again on the new player once a surface returns.
     */
    private int targetState = STATE_IDLE;
    private boolean muted;
    private int videoWidth;
    private int videoHeight;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void setVideoPath(String path) {
        videoPath = path;
        openVideo();
    }

    private void openVideo() {
        if (videoPath == null || surface == null) {
            return;
        }
        // Drops any earlier player, so a second setVideoPath or a new surface replaces playback
        // instead of running two players.
        release();
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    currentState = STATE_PREPARED;
                    videoWidth = mp.getVideoWidth();
                    videoHeight = mp.getVideoHeight();
                    // Applies a mute that was set before preparation finished.
                    applyVolume();
                    if (callback != null) {
                        callback.onPrepared(mp);
                    }
                    // Starts here only if start() was called before preparation ended; a later
                    // pause() has set targetState to PAUSED and keeps the video still.
                    if (targetState == STATE_PLAYING) {
                        start();
                    }
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // When no callback handles an error, MediaPlayer follows the error with a
                    // completion event; this check keeps the state at ERROR in that case.
                    if (currentState != STATE_ERROR) {
                        currentState = STATE_COMPLETED;
                        targetState = STATE_COMPLETED;
                    }
                    if (callback != null) {
                        callback.onCompletion(mp);
                    }
                }
            });
            mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    if (callback != null) {
                        callback.onBufferingUpdate(mp, percent);
                    }
                }
            });
            mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                @Override
                public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    videoWidth = width;
                    videoHeight = height;
                    if (callback != null) {
                        callback.onVideoSizeChanged(mp, width, height);
                    }
                }
            });
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    return callback != null && callback.onInfo(mp, what, extra);
                }
            });
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    currentState = STATE_ERROR;
                    targetState = STATE_ERROR;
                    // With no callback, or a callback that returns false, MediaPlayer treats the
                    // error as unhandled and then calls the completion listener.
                    return callback != null && callback.onError(mp, what, extra);
                }
            });
            // setDataSource takes a local path or a URL; it and prepareAsync can throw, which
            // leads to the catch below with both states set to ERROR.
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setSurface(surface);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            currentState = STATE_PREPARING;
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (callback != null) {
                // The player passed here is null when constructing the MediaPlayer itself failed.
                callback.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }
        }
    }

    public boolean isInPlaybackState() {
        // True only in PREPARED, PLAYING, PAUSED or COMPLETED with a live player; each call that
        // reads or moves playback checks this first.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // Recorded even when the player is not ready, so the prepared listener can start playback
        // later.
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        // Setting the target to PAUSED also cancels a start that is still waiting for preparation.
        targetState = STATE_PAUSED;
    }

    public void resume() {
        start();
    }

    public void stop() {
        release();
        // Clears the target too, so a later surface or preparation does not start playback by
        // itself.
        targetState = STATE_IDLE;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getDuration() {
        // A value of -1 means the duration is unknown because the player is not prepared.
        return isInPlaybackState() ? mediaPlayer.getDuration() : -1;
    }

    public int getCurrentPosition() {
        return isInPlaybackState() ? mediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
        }
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public boolean isMuted() {
        return muted;
    }

    public void mute() {
        muted = true;
        applyVolume();
    }

    public void unmute() {
        muted = false;
        applyVolume();
    }

    private void applyVolume() {
        // Skipped without a player, in IDLE or in ERROR; the muted flag still holds and is applied
        // when the next player is prepared.
        if (mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    private void release() {
        if (mediaPlayer != null) {
            // reset before release puts the player back to idle first; the state becomes IDLE even
            // when there was no player.
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        currentState = STATE_IDLE;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture; the Surface made from it
        // has just been released above.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
