/*
 * Plays one video in a frame sized to the screen width, with a cover image, play and mute buttons,
 * a seek bar with time labels and a thin bottom progress bar. Callers set a source and then start,
 * pause, resume or reset playback, and the video view reports preparation and completion back
 * through the callback methods, which hide the cover, start the timers and begin listening for
 * connectivity broadcasts. Two java.util.Timer pairs run on background threads: one refreshes
 * progress every 300 ms through the handler, and the other swaps the seek controls for the bottom
 * bar 3 s after playback starts or the video is tapped. The coverLoadFirst flag decides whether
 * the view's height is fitted first to the cover and later to the video. Tapping the video
 * switches between the two progress displays.
 */
package com.lorrevo.mobile.widget.video;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.lorrevo.log.Log;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.common.imageloader.QcsImageLoader;
import com.lorrevo.mobile.common.imageloader.QcsImageLoaderOption;
import com.lorrevo.mobile.common.imageloader.internal.SimpleImageLoadingListener;
import com.lorrevo.mobile.utils.NetworkUtils;
import com.lorrevo.mobile.widget.WSImageView;

import java.util.Formatter;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the click, touch, seek-bar and media callback listener for its own child views, so every
 * handler below reads and writes the same shared fields.
 */
public class WSVideoPlayerView extends FrameLayout implements View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, TextureVideoView.MediaPlayerCallback {

    private static final String TAG = "WSVideoPlayerView";
    /**
     * networkReceiver is non-null only between registerNetworkMonitor and the next
     * unregisterNetworkMonitor, which lets unregistering be called any number of times.
     */
    IntentFilter networkFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    NetworkReceiver networkReceiver;

    private TextureVideoView videoView;
    private ImageView muteSwitch;
    WSImageView coverImage;
    ImageView playSwitch;
    ProgressBar loadingBar;
    SeekBar seekBar;
    ProgressBar bottomProgressBar;
    private LinearLayout seekContainer;
    private TextView currentTimeText;
    private TextView totalTimeText;

    private String videoUrl;
    private Handler handler;
    /**
     * Each start method replaces its Timer and task. The stop and cancel methods leave the
     * cancelled instances in these fields, so a stopped pair is never rescheduled.
     */
    private Timer progressTimer;
    private ProgressTimerTask progressTimerTask;
    private Timer dismissTimer;
    private DismissTimerTask dismissTimerTask;

    private OnVideoPlayerListener videoPlayerListener;

    public WSVideoPlayerView(@NonNull Context context) {
        this(context, null);
    }

    public WSVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WSVideoPlayerView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.global_buyer_personal_video_player, this);

        this.setBackgroundColor(Color.BLACK);

        videoView = ButterKnife.findById(this, R.id.article_video_screen);
        LayoutParams videoParams = (LayoutParams) videoView.getLayoutParams();
        // Uses the full screen width rather than the parent's width, so the video and cover both
        // start as width-by-width squares until updateLayoutHeight or loadCover changes the
        // height.
        int width = Resources.getSystem().getDisplayMetrics().widthPixels;
        videoParams.height = width;
        videoParams.width = width;

        videoView.setLayoutParams(videoParams);
        videoView.setMediaPlayerCallback(this);
        videoView.setOnTouchListener(this);

        coverImage = ButterKnife.findById(this, R.id.article_video_cover);
        LayoutParams coverParams = (LayoutParams) coverImage.getLayoutParams();
        coverParams.height = width;
        coverParams.width = width;
        coverImage.setLayoutParams(coverParams);

        muteSwitch = ButterKnife.findById(this, R.id.article_video_mute_switch);
        muteSwitch.setOnClickListener(this);

        playSwitch = ButterKnife.findById(this, R.id.article_video_play_switch);
        playSwitch.setOnClickListener(this);

        seekContainer = ButterKnife.findById(this, R.id.article_video_seek_progress_container);
        seekBar = ButterKnife.findById(this, R.id.article_video_seek_progress);
        seekBar.setOnSeekBarChangeListener(this);

        currentTimeText = ButterKnife.findById(this, R.id.article_video_seek_progress_current);
        totalTimeText = ButterKnife.findById(this, R.id.article_video_seek_progress_total);

        // Bound to the looper of the thread that builds the view. ProgressTimerTask relies on it
        // to move progress updates off the Timer thread.
        handler = new Handler();
        loadingBar = ButterKnife.findById(this, R.id.article_video_loading);
        bottomProgressBar = ButterKnife.findById(this, R.id.article_video_bottom_progress);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops the player and its timers only if it is still playing, but always drops the
        // connectivity receiver so the detached view does not stay registered with the context.
        if (isVideoPlaying()) {
            resetPlayer();
        }

        unregisterNetworkMonitor();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setVideoSource(String videoUrl, String coverUrl) {

        videoView.setVideoPath(videoUrl);

        // Read right after the path is set, so the cover normally stays visible until onPrepared
        // hides it.
        final boolean isVideoPlaying = videoView.isPlaying();
        coverImage.setVisibility(isVideoPlaying ? View.GONE : View.VISIBLE);
        loadingBar.setVisibility(View.GONE);

        // With coverLoadFirst, the cover is loaded with a listener that resizes this view to the
        // image's shape. Otherwise it is displayed in the square layout unchanged.
        if (coverLoadFirst) {
            loadCover(coverUrl);
        } else {
            QcsImageLoader.getInstance().displayImage(coverUrl, coverImage, 3, QcsImageLoaderOption.getGrayCommodityOptions());
        }

        // Kept only so the play and pause callbacks can report which video was toggled.
        this.videoUrl = videoUrl;
    }

    public void setVideoSourceWithListener(String videoUrl, String coverUrl, OnVideoPlayerListener videoPlayerListener){
        setVideoSource(videoUrl, coverUrl);
        // Assigned after setVideoSource, so the listener is not notified of anything while the
        // source is being set.
        this.videoPlayerListener = videoPlayerListener;
    }

    public void setVideoSourceAutoPlay(String videoUrl, String coverUrl, boolean play) {
        // The flag persists for later setVideoSource calls and for onPrepared, where it also
        // decides whether the video height is applied.
        coverLoadFirst = play;
        setVideoSource(videoUrl, coverUrl);
    }

    public void startPlayback() {
        playSwitch.setImageResource(R.drawable.ic_video_stop);
        videoView.start();
        // Stays visible until onPrepared or resetPlayer hides it.
        loadingBar.setVisibility(View.VISIBLE);
    }

    public void resetPlayer(){
        playSwitch.setImageResource(R.drawable.ic_video_play);

        // Also cancels both timers and the network receiver, because onPrepared started them and
        // they would otherwise keep updating a stopped player.
        videoView.stop();
        stopProgressTimer();
        cancelDismissTimer();

        coverImage.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.GONE);
        seekBar.setProgress(0);
        seekContainer.setVisibility(View.GONE);
        bottomProgressBar.setProgress(0);
        bottomProgressBar.setVisibility(View.GONE);

        unregisterNetworkMonitor();
    }

    public void pausePlayback() {
        // Changes only the icon and the player. The play-switch click handler stops the timers
        // itself.
        if (videoView.isPlaying()) {
            playSwitch.setImageResource(R.drawable.ic_video_play);

            videoView.pause();
        }
    }

    public void resumePlayback() {
        if (!videoView.isPlaying()) {
            playSwitch.setImageResource(R.drawable.ic_video_stop);
            coverImage.setVisibility(View.GONE);

            videoView.resume();
        }
    }

    public boolean isVideoPlaying() {
        return videoView.isPlaying();
    }


    /**
     * Returns the cover when it is on screen, because the video surface has no frame to show
     * before playback.
     */
    public Bitmap captureFrame() {
        Bitmap bitmap;
        if (coverImage.isShown()) {
            coverImage.setDrawingCacheEnabled(true);
            // Copies the cached drawing before the cache is disabled, so the returned bitmap does
            // not depend on the cache.
            bitmap = Bitmap.createBitmap(coverImage.getDrawingCache());
            coverImage.setDrawingCacheEnabled(false);
        } else {
            bitmap = videoView.getBitmap();
        }
        return bitmap;
    }

    /**
     * Defaults to true, so plain setVideoSource calls fit the view to the cover and then to the
     * video.
     */
    boolean coverLoadFirst = true;

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Only the visibility and layout changes are posted to the view's thread. The bottom-bar
        // toggle, the timers and the receiver registration run on the thread that delivered the
        // callback.
        post(new Runnable() {
            @Override
            public void run() {
                coverImage.setVisibility(View.GONE);
                loadingBar.setVisibility(View.GONE);

                if (coverLoadFirst) {
                    updateLayoutHeight();
                }
            }
        });

        toggleBottomProgress(true);

        startProgressTimer();
        startDismissTimer();
        // Registers for connectivity changes only once playback is prepared, so the mobile-network
        // toast is tied to an active video.
        registerNetworkMonitor();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Leaves the receiver registered and the player not reset, so pressing play again resumes
        // through resumePlayback.
        post(new Runnable() {
            @Override
            public void run() {
                cancelDismissTimer();
                stopProgressTimer();
                seekBar.setProgress(0);
                bottomProgressBar.setProgress(0);
                coverImage.setVisibility(View.VISIBLE);
                playSwitch.setImageResource(R.drawable.ic_video_play);
            }
        });
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The play switch mirrors the player state. Pausing stops both timers and reveals the seek
        // controls. Resuming restarts the timers, and the dismiss timer hides the controls again
        // after 3 s.
        switch (v.getId()) {
            case R.id.article_video_play_switch:
                if (videoView.isPlaying()) {
                    pausePlayback();

                    stopProgressTimer();
                    cancelDismissTimer();
                    toggleBottomProgress(false);

                    if (videoPlayerListener!=null){
                        videoPlayerListener.onPause(v, videoUrl);
                    }
                } else {
                    resumePlayback();
                 startProgressTimer();
                    startDismissTimer();

                    if (videoPlayerListener!=null){
                        videoPlayerListener.onPlay(v, videoUrl);
                    }
                }
                break;

            case R.id.article_video_mute_switch:

                // The icon is set from the state before the toggle, so it always matches the new
                // mute state.
                if (videoView.isMuted()) {
                    videoView.unmute();
                    muteSwitch.setImageResource(R.drawable.ic_unmute);
                } else {
                    videoView.mute();
                    muteSwitch.setImageResource(R.drawable.ic_mute);
                }
                break;
        }
    }

    /**
     * Called after the video is prepared. Example: a 1080×1080 view with a 1920×1080 video gives
     * 1080*1080/1920 = 607, which is smaller, so the height becomes 607. A 720×1280 video gives
     * 1920, so the square stays. A zero video width gives 0, so nothing changes.
     */
    final void updateLayoutHeight() {

        LayoutParams videoViewParams = (LayoutParams) videoView.getLayoutParams();

        int vHeight = videoView.getVideoHeight();
        int vWidth = videoView.getVideoWidth();

        int height = getHeight();
        int width = getWidth();

        // Shrink to the video's height, scaled to the view width, when it is smaller than the view
        int scaledHeight = vWidth > 0 ? vHeight * width / vWidth : 0;
        if (scaledHeight < height) {
            height = scaledHeight;
        } else {
            Log.info(TAG, "show video without any change");
        }

        if (height > 0) {
            videoViewParams.height = height;
            videoView.setLayoutParams(videoViewParams);

            // Writes this view's own layout params directly, so the view must already be attached
            // to a parent that gave it params.
            getLayoutParams().height = height;

            requestLayout();
        }
    }

    /**
     * Example with a 1080-wide layout: an 800×600 cover gives 600*1080/800 = 810. A 1200×1600
     * cover, wider than the layout, gives 1440. A 400×600 or 500×500 cover matches neither branch
     * and keeps the 1080 square. Only the cover's params change here, and the video view keeps its
     * size until updateLayoutHeight.
     */
    private void loadCover(String url) {
        QcsImageLoader.getInstance().displayImage(url, coverImage, 3, QcsImageLoaderOption.getGrayCommodityOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                int layoutWidth = getWidth();
                int layoutHeight = getHeight();
                int bitmapWidth = loadedImage.getWidth();
                int bitmapHeight = loadedImage.getHeight();

                int height = layoutWidth;

                // Fit the layout height to the cover's aspect ratio
                if (bitmapWidth > bitmapHeight) {
                    height = bitmapHeight * layoutWidth / bitmapWidth;
                } else if (bitmapWidth > layoutWidth) {
                    height = bitmapHeight * layoutWidth / bitmapWidth;
                }

                if (height > 0) {
                    LayoutParams coverImageParams = (LayoutParams) view.getLayoutParams();
                    coverImageParams.height = height;

                    getLayoutParams().height = height;

                    requestLayout();
                }
            }
        });
    }

    private void registerNetworkMonitor() {
        // Unregisters first so that repeated onPrepared calls never leave more than one receiver
        // registered.
        unregisterNetworkMonitor();
        networkReceiver = new NetworkReceiver();
        getContext().registerReceiver(networkReceiver, networkFilter);

        Log.info(TAG, "start monitor network state");
    }

    private void unregisterNetworkMonitor() {
        if (networkReceiver != null) {
            getContext().unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }

        Log.info(TAG, "stop monitor network state");
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // On each finger lift, restarts the 3 s dismiss timer and flips the display: visible seek
        // controls are swapped for the bottom bar, and otherwise the controls are shown.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                startDismissTimer();
                if (seekContainer.getVisibility() == View.VISIBLE) {
                    toggleBottomProgress(true);
                } else {
                    toggleBottomProgress(false);
                }
        }

        // Consumes every touch event on the video, so taps never reach views underneath.
        return true;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Treats seek-bar progress as a percentage, matching updateProgress. Example: progress 25
        // of a 200000 ms video seeks to 50000 ms.
        int progress = seekBar.getProgress();
        int duration = videoView.getDuration();

        int seekTime = progress * duration / 100;
        videoView.seekTo(seekTime);

        Log.info(TAG, "seekTo " + seekTime + " [" + this.hashCode() + "] ");
    }

    private void startProgressTimer() {
        stopProgressTimer();
        progressTimer = new Timer();
        progressTimerTask = new ProgressTimerTask();
        // Runs once immediately and then every 300 ms on the Timer's own thread.
        progressTimer.schedule(progressTimerTask, 0, 300);
    }

    final void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
        }
    }

    final void updateProgress() {
        int currentPosition = videoView.getCurrentPosition();
        int duration = videoView.getDuration();
        // A zero duration is divided as 1 to avoid a division error. Example: 45000 ms of 180000
        // ms gives 25.
        int progress = (currentPosition * 100 / ((duration == 0) ? 1 : duration));

        // A zero reading leaves the seek bar and the current-time text at their last values, while
        // the bottom bar always takes the new value.
        if (progress != 0) {
            seekBar.setProgress(progress);
        }
        if (currentPosition != 0) {
            currentTimeText.setText(formatTime(currentPosition));
        }
        totalTimeText.setText(formatTime(duration));

        bottomProgressBar.setProgress(progress);
    }

    class ProgressTimerTask extends TimerTask {
        @Override
        public void run() {
            // Skips ticks while the player is not in a playback state, and posts the update
            // because views must not be touched from the Timer thread.
            if (videoView.isInPlaybackState()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateProgress();
                    }
                });
            }
        }
    }


    /**
     * Example: 3725000 ms is 3725 s, which formats as 1:02:05, and 65000 ms formats as 01:05.
     * Zero, negative and values of 24 hours or more all give 00:00.
     */
    private static String formatTime(int milliTime) {
        String result;
        if (milliTime > 0 && milliTime < 24 * 3600 * 1000) {
            int totalSecond = milliTime / 1000;
            int second = totalSecond % 60;
            int minute = (totalSecond / 60) % 60;
            int hour = totalSecond / 3600;

            StringBuilder formatBuilder = new StringBuilder();
            Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());

            if (hour > 0) {
                result = formatter.format("%d:%02d:%02d", hour, minute, second).toString();
            } else {
                result = formatter.format("%02d:%02d", minute, second).toString();
            }
        } else {
            result = "00:00";
        }
        return result;
    }

    private void startDismissTimer() {
        cancelDismissTimer();
        dismissTimer = new Timer();
        dismissTimerTask = new DismissTimerTask();
        // One-shot task that fires 3000 ms after the last start or tap, since each start cancels
        // the previous timer.
        dismissTimer.schedule(dismissTimerTask, 3000);
    }

    public void cancelDismissTimer() {
        if (dismissTimer != null) {
            dismissTimer.cancel();
        }

        if (dismissTimerTask != null) {
            dismissTimerTask.cancel();
        }
    }

    public class DismissTimerTask extends TimerTask {
        @Override
        public void run() {
            // Reaches the UI thread through the Activity, so when the context is not an Activity
            // the controls are never auto-hidden.
            if (videoView.isInPlaybackState() && getContext() != null && getContext() instanceof Activity) {
                ((Activity) getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toggleBottomProgress(true);
                    }
                });
            }
        }
    }

    // true shows the thin bottom progress bar, false shows the seek controls
    private void toggleBottomProgress(boolean progress) {
        if (progress) {
            seekContainer.setVisibility(View.GONE);
            bottomProgressBar.setVisibility(View.VISIBLE);
        } else {
            seekContainer.setVisibility(View.VISIBLE);
            bottomProgressBar.setVisibility(View.GONE);
        }
    }

    private class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows a warning only if a connectivity change arrives while a video is playing and
            // the device is now on a mobile network.
            if (isVideoPlaying() && NetworkUtils.isMobileNetwork(getContext())) {
                Toast.makeText(getContext(), R.string.network_change_to_mobile_text, Toast.LENGTH_SHORT).show();
            }
        }
    }
    
    /**
     * Notified only from the play switch, with the clicked view and the URL from the last
     * setVideoSource call.
     */
    public interface OnVideoPlayerListener{
        void onPlay(View view,String videoUrl);
        void onPause(View view,String videoUrl);
    }
}
