/*
 * A start page that plays a looping, muted raw video on a SurfaceView above a pager of texts with
 * dot indicators. initData registers the surface callback and builds the pager. surfaceCreated
 * creates and starts the player. A Timer started in onResume posts a message every 3 seconds, and
 * the main-thread handler then advances the pager. onPause and onDestroy cancel the timer, and
 * onDestroy also clears pending messages and releases the player. The checkbox toggles mute. The
 * enter button stores "is_play_video" as true and opens MainActivity.
 */
package com.lorrevo.mobile.activity;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.brilelia.lib.foundation.storage.MKStorage;
import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.VideoTextPagerAdapter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlaybdActivity extends BaseActivity
        implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener, ViewPager.OnPageChangeListener,
        SurfaceHolder.Callback {
    private final static String TAG = "VideoPlaybdActivity";
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, VideoPlaybdActivity.class);
        activity.startActivity(intent);
    }

    @BindView(R.id.video_view)
    public SurfaceView videoView;
    @BindView(R.id.video_play_voice_cb)
    public CheckBox videoPlayVoiceCb;
    @BindView(R.id.video_view_group)
    public LinearLayout videoViewGroup;
    @BindView(R.id.video_play_view_pager)
    public ViewPager videoPlayViewPager;
    private MediaPlayer mediaPlayer;


    /**
     * Holds one dot per text. Index i belongs to pager page i.
     */
    private ImageView[] indicators;
    private VideoTextPagerAdapter pagerAdapter = null;

    String[] texts = null;
    /**
     * Starts at -1, so the first timer tick moves to 0 and the pager stays on the first page. The
     * second tick moves to 1, unless a swipe has updated it through onPageSelected in the
     * meantime.
     */
    int currentPage = -1;

    private final static int MSG_PLAY_NEXT = 1;
    private TaskViderPlayMonitor playMonitor = null;
    /**
     * This first Timer is cancelled and replaced by startTimer in every onResume.
     */
    Timer timer = new Timer();

    /**
     * Created as a field while the activity is built on the main thread, so messages sent from the
     * Timer thread are handled on the main thread, where the pager may be changed.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_PLAY_NEXT) {
                currentPage++;
                // Wraps around. With 3 texts the page goes 0, 1, 2, 0.
                if (currentPage >= texts.length) {
                    currentPage = 0;
                }
                videoPlayViewPager.setCurrentItem(currentPage);
            }
        }

    };

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.video_play_s_activity;
    }

    @Override
    protected String getPageName() {
        return "StartPage";
    }


    /**
     * Loads the text array, adds one indicator per text to videoViewGroup and sets up the pager.
     * Called once from initData, so calling it again would add a second row of dots.
     */
    private void onTimeOut() {
        texts = getResources().getStringArray(R.array.video_play_text_list);
        indicators = new ImageView[texts.length];
        for (int i = 0; i < texts.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(8, 0, 8, 0);
            imageView.setLayoutParams(layoutParams);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            indicators[i] = imageView;
            // The first dot is highlighted to match the pager's initial page 0.
            if (i == 0) {
                indicators[i]
                        .setBackgroundResource(R.drawable.page_indicator_current);
            } else {
                indicators[i].setBackgroundResource(R.drawable.page_indicator);
            }
            videoViewGroup.addView(indicators[i]);
        }

        pagerAdapter = new VideoTextPagerAdapter(this, texts);
        videoPlayViewPager.setAdapter(pagerAdapter);
        // Both swipes and timer moves arrive at onPageSelected, which keeps currentPage and the
        // dots in step.
        videoPlayViewPager.addOnPageChangeListener(this);


    }

    @OnClick({R.id.video_play_voice_cb,R.id.video_play_get_into_start} )
    public void onClickMode(View view) {
        // A checked box means muted.
        if (view.getId() == R.id.video_play_voice_cb) {//x声音开关
            MobclickAgent.onEvent(this, "10080");
            CheckBox checkBox = (CheckBox) view;
            if (checkBox.isChecked()) {
                mute();
            } else {
                unmute();
            }
        } else if (view.getId() == R.id.video_play_get_into_start) {//直接进入app
            MobclickAgent.onEvent(this, "10082");
            MKStorage.setBooleanValue("is_play_video", true);
            finish();
            MainActivity.start(this);

        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pausing the player only while it plays; onInviteClick then stops the auto-advance timer
        // until onResume restarts it.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        onInviteClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        startTimer();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent)
            throws IllegalStateException {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The surface can be created again after returning to the activity. Releasing the old
        // player first leaves only one player alive.
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(this, R.raw.movie);
        // MediaPlayer.create returns null on failure, in which case there is no playback and mute
        // and unmute do nothing.
        if (mediaPlayer != null) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
            mediaPlayer.setDisplay(videoView.getHolder());
            // Playback always begins muted, whatever the checkbox shows.
            mute();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }



    @Override
    public void onPageSelected(int position) {
        currentPage = position;


        MobclickAgent.onEvent(this, "10081");
        // For position 2 of 4 dots, dot 2 gets page_indicator_current, and dots 0, 1 and 3 get
        // page_indicator.
        for (int i = 0; i < indicators.length; i++) {
            indicators[position]
                    .setBackgroundResource(R.drawable.page_indicator_current);
            if (position != i) {
                indicators[i].setBackgroundResource(R.drawable.page_indicator);
            }
        }


    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LogUtils.logDebug(TAG, "onPageScrollStateChanged");

    }

    public void mute() {
        if (mediaPlayer != null) {
            // Volume is on the 0..1 scale per channel, so 0, 0 silences both channels.
            mediaPlayer.setVolume(0, 0);
        }
    }

    public void unmute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1, 1);
        }
    }

    @Override
    protected void onDestroy() {
        onInviteClick();
        // Drops pending MSG_PLAY_NEXT messages, so the handler no longer moves the pager after
        // destruction.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        videoView.getHolder().setKeepScreenOn(true);
        videoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        videoView.getHolder().addCallback(this);
        onTimeOut();

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void refreshOnResume() {

    }

    @Override
    protected void reloadData() {

    }

    /**
     * Cancels and nulls both the timer and the task. Thanks to the null checks it can be called
     * repeatedly. A cancelled Timer cannot schedule again, so startTimer always builds a new one.
     */
    private void onInviteClick() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (playMonitor != null) {
            playMonitor.cancel();
            playMonitor = null;
        }

    }

    private void startTimer() {
        onInviteClick();
        timer = new Timer();
        playMonitor = new TaskViderPlayMonitor();

        // First tick after 3000 ms, then every 3000 ms.
        timer.schedule(playMonitor, 3000, 3000);

    }

    private class TaskViderPlayMonitor extends TimerTask {

        @Override
        public void run() {
            // Runs on the Timer's background thread, so it only posts a message and leaves the UI
            // change to the handler.
            Message message = new Message();
            message.what = MSG_PLAY_NEXT;
            handler.sendMessage(message);
        }
    }


}
