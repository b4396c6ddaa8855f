/*
 * Plays one network video full width on a black-themed screen, with a loading spinner, buffer and
 * play progress bars, and an elapsed-time label. Callers use the static start methods, which put
 * the URL, size and title into the Intent. onCreate wires the views and player listeners first,
 * then reads the Intent and starts playback. Once the player is prepared, progressUpdater runs on
 * progressHandler every 500 ms, storing playPosition and refreshing the bar and label. The started
 * flag, set at launch and cleared on completion, decides whether onResume resumes, onStop pauses
 * and the spinner is toggled.
 */
package com.lorrevo.mobile.activity.quickask;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.utils.ToastUtils;
import com.lorrevo.mobile.widget.TitleBar;
import com.lorrevo.utils.ui.widget.WeightFrameLayout;

import java.util.Locale;

/**
 * 网络视频播放
 */

public class QuickAskNetVideoActivity extends AppCompatActivity{


    @BindView(R.id.holder_frame) WeightFrameLayout mHolderFrame;

    @BindView(R.id.net_video_v) VideoView mVideoV;
    @BindView(R.id.title_tb) TitleBar mTitleBar;
    @BindView(R.id.duration_tv) TextView mDurationTv;
    @BindView(R.id.buffer_pb) ProgressBar mBufferPb;
    @BindView(R.id.play_pb) ProgressBar mDurationPb;
    @BindView(R.id.loading_img) ImageView mLoadingImg;

    private static final String TIME_FORMAT = "%02d:%02d";
    RotateAnimation loadingAnimation;

    private String videoUrl;
    private static final String URL_KEY = "url_key";

    /**
     * Size taken from the Intent; a value of 0 or below leaves the frame at full height instead of
     * weighted.
     */
    private int videoWidth = 0;
    private int videoHeight = 0;

    private static final String WIDTH_SIZE_KEY = "width_size_key";
    private static final String HEIGHT_SIZE_KEY = "height_size_key";
    private static final String TITLE_KEY = "title_key";

    Handler progressHandler;
    /**
     * True from the launch call until playback completes.
     */
    boolean started = false;
    long videoDuration = 0;
    /**
     * Last position in ms recorded by progressUpdater; onResume seeks back to it.
     */
    int playPosition = 0;
    /**
     * Highest buffering percent shown so far.
     */
    int bufferProgress = 0;


    private static final String TAG = QuickAskNetVideoActivity.class.getSimpleName();

    /**
     * Turns milliseconds into zero-padded minutes and seconds, dropping partial seconds: 125999
     * gives 125 s, so "02:05". Minutes are not capped at 59, so 3725000 gives "62:05".
     */
    static String formatTime(long duration) {
        long sec = duration / 1000;
        return String.format(Locale.getDefault(), TIME_FORMAT, sec / 60, sec % 60);
    }

    public static void start(Context context, String url) {
        // The value -1 marks the size as unknown, so initFromIntent falls back to a full-height
        // frame.
        startWithSize(context, url, -1, -1);
    }

    public static void startWithSize(Context context, String url, int width, int height) {
        // An empty title leaves the title bar text unchanged, because initFromIntent skips empty
        // titles.
        startWithTitle(context, url, "", width, height);
    }

    public static void startWithTitle(Context context, String url, String title, int width, int height) {

        Intent go = new Intent(context, QuickAskNetVideoActivity.class);

        go.putExtra(URL_KEY, url);
        go.putExtra(WIDTH_SIZE_KEY, width);
        go.putExtra(HEIGHT_SIZE_KEY, height);
        go.putExtra(TITLE_KEY, title);

        context.startActivity(go);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_net_video);

        ButterKnife.bind(this);

        // setupViews must run before initFromIntent, so the player listeners are in place before
        // the video is started.
        setupViews();

        initFromIntent();
    }

    private void setupViews() {


        mTitleBar.setLeftImage(R.drawable.back_white_icon);
        mTitleBar.setOnLeftClickListener(new TitleBar.OnLeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        //设置背景色
        mTitleBar.setBackgroundColor(Color.BLACK);

        //设置背景色
        mTitleBar.setTitleBarViewBgColor(Color.BLACK);
        //隐藏分割线
        mTitleBar.setDividerColor(Color.BLACK);
        //设置标题颜色为白色
        mTitleBar.setTitleColor(Color.WHITE);

        // Places the video surface above the activity window.
        mVideoV.setZOrderOnTop(true);

        mBufferPb.setMax(100);
        mDurationPb.setMax(100);
        ((View) mDurationTv.getParent()).setVisibility(View.INVISIBLE);

        mVideoV.setKeepScreenOn(true);
        //init loading animation
         loadingAnimation = new RotateAnimation(0F, 360F,
                Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
         loadingAnimation.setInterpolator(new LinearInterpolator());
         loadingAnimation.setRepeatMode(Animation.RESTART);
         loadingAnimation.setRepeatCount(Animation.INFINITE);
         loadingAnimation.setDuration(1000);

        mLoadingImg.startAnimation(loadingAnimation);

        mVideoV.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoDuration = mp.getDuration();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT);
                }

                // The first progress tick comes half a second after preparation. progressHandler
                // exists by now, because initFromIntent creates it before setting the video URI.
                progressHandler.postDelayed(progressUpdater, 500);
                mp.setVolume(0.5f, 0.5f);


                mp.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    @Override
                    public void onBufferingUpdate(final MediaPlayer mp, final int percent) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only a higher percent is applied, so the buffer bar never moves
                                // backwards.
                                if (percent > bufferProgress) {
                                    mBufferPb.setProgress(percent);
                                    bufferProgress = percent;
                                }
                            }
                        });
                    }
                });

                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reported sizes replace the weights set from the Intent; sizes of
                                // 0, which the player reports when the size is not yet known, are
                                // ignored.
                                if (width > 0 && height > 0) {
                                    mHolderFrame.setWidthWeight(width);
                                    mHolderFrame.setHeightWeight(height);
                                }


                            }
                        });


                    }
                });

                // Posted to a handler created on the main thread, so these view changes run on the
                // UI thread.
                progressHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        //hide when really started
                        mLoadingImg.setVisibility(View.GONE);

                        ((View) mDurationTv.getParent()).setVisibility(View.VISIBLE);
                        mDurationTv.setText(formatTime(0));
                    }
                });

            }
        });

        mVideoV.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Shows the full length on completion. Clearing started keeps onResume from
                // restarting playback and stops progressUpdater toggling the spinner.
                mDurationTv.setText(formatTime(videoDuration));
                started = false;
            }
        });

    }

    private void initFromIntent() {

        videoUrl = getIntent().getStringExtra(URL_KEY);

        // A missing extra reads as 0, which falls into the full-height branch below, the same as
        // -1.
        videoWidth = getIntent().getIntExtra(WIDTH_SIZE_KEY, 0);
        videoHeight = getIntent().getIntExtra(HEIGHT_SIZE_KEY, 0);
        String title = getIntent().getStringExtra(TITLE_KEY);


        // Without a URL the screen closes at once, and progressHandler stays null, which onDestroy
        // and progressUpdater check for.
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.show(this, "参数错误");
            finish();
        } else {

            if (!TextUtils.isEmpty(title)) {
                mTitleBar.setTitle(title);
            }

            progressHandler = new Handler();



            if (videoWidth > 0 && videoHeight > 0) {
                mHolderFrame.setWidthWeight(videoWidth);
                mHolderFrame.setHeightWeight(videoHeight);
            } else {
                ViewGroup.LayoutParams layoutParams = mHolderFrame.getLayoutParams();
                // Full height replaces weight sizing when no usable size was passed.
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mHolderFrame.setLayoutParams(layoutParams);
            }

            mVideoV.setVideoURI(Uri.parse(videoUrl));
            mVideoV.start();
            started = true;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();


        // Resumes from the last recorded position, which can be up to 500 ms behind where playback
        // paused.
        if (started) {
            mVideoV.seekTo(playPosition);
            mVideoV.start();
        }


    }

    @Override
    protected void onStop() {
        super.onStop();

        if (started) {
            mVideoV.pause();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressUpdater);
        }

        // Stops the endlessly repeating spinner rotation started in setupViews.
        if (mLoadingImg.getAnimation() != null) {
            mLoadingImg.getAnimation().cancel();
        }


    }

    final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            if (progressHandler != null) {

                // Reschedules only while playing; once playback stops, this pass is the last one
                // until something posts the updater again.
                if (mVideoV.isPlaying()) {
                    progressHandler.postDelayed(this, 500);

                    playPosition = mVideoV.getCurrentPosition();
                    if (videoDuration > 0) {
                        // Percent of the length played: 30000 ms of 120000 ms gives 3000000 /
                        // 120000 = 25.
                        mDurationPb.setProgress((int) (playPosition * 100 / videoDuration));
                    }
                    mDurationTv.setText(formatTime(playPosition));
                }

                if (started) {

                    // The spinner shows whenever playback is expected but the player reports it is
                    // not playing.
                    if (mVideoV.isPlaying())  {
                        mLoadingImg.setVisibility(View.INVISIBLE);
                    } else {
                        mLoadingImg.setVisibility(View.VISIBLE);
                    }
                }


            }

        }
    };

}
