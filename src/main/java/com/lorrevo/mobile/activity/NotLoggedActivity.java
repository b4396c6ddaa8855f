/*
 * Shows the not-logged-in landing screen: a looping video behind login, register, mute and back
 * controls. The player is created once the surface exists and starts muted. It pauses and resumes
 * with the activity and is released when the surface goes away or the activity is destroyed, so
 * each player call first checks for null. The checkbox switches the volume, the login and register
 * controls open those flows, and a FinishTagEventEvent on the bus closes the screen.
 */
package com.lorrevo.mobile.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.login.LoginActivity;
import com.lorrevo.mobile.activity.register.RegisterActivity;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.data.event.FinishTagEventEvent;
import com.lorrevo.mobile.utils.Bus;
import com.lorrevo.mobile.utils.LogUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotLoggedActivity extends BaseActivity implements MediaPlayer.OnErrorListener, SurfaceHolder.Callback {

    @BindView(R.id.not_logged_video_view)
    public SurfaceView videoView;

    @BindView(R.id.video_play_voice_cb)
    public CheckBox videoPlayVoiceCb;

    private MediaPlayer mediaPlayer;

    public static void launch(Activity activity) {
        Intent starter = new Intent(activity, NotLoggedActivity.class);
        activity.startActivity(starter);
    }

    public static void launch(Context cotnext) {
        Intent starter = new Intent(cotnext, NotLoggedActivity.class);
        cotnext.startActivity(starter);
    }

    @Override
    protected boolean hasToolbar() {
        return false;
    }

    @Override
    protected boolean isSwipeEnabled() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_not_logged;
    }

    @Override
    protected String getPageName() {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initVideoView();
        // Any exception from registering is swallowed; the screen still works but then never
        // receives the finish event.
        try {
            Bus.getBus().register(this);
        } catch (Exception e) {

        }

    }

    /**
     * Closes this screen on the main thread whenever a FinishTagEventEvent is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finshlCurrentActivity(FinishTagEventEvent event) {
        finish();
    }

    @Override
    protected void loadData() {
        finish();
    }

    @Override
    protected void refreshOnResume() {
    }

    @Override
    protected void reloadData() {
    }

    public void initVideoView() {
        // Keeps the display on while the video surface is shown and registers this activity for
        // surface callbacks, so playback waits until the surface exists.
        videoView.getHolder().setKeepScreenOn(true);
        videoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        videoView.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // MediaPlayer.create returns null when the raw video cannot be prepared; nothing plays
        // then, and every later player call is skipped.
        mediaPlayer = MediaPlayer.create(this, R.raw.movie);
        if (mediaPlayer != null) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
            mediaPlayer.setDisplay(videoView.getHolder());
            mute();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only an existing, paused player is restarted; after the surface has been destroyed the
        // player is null, and surfaceCreated makes a new one.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Nulling the player after release keeps the later pause, resume, volume and destroy calls
        // away from a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @OnClick({R.id.not_logged_login, R.id.not_logged_register, R.id.video_play_voice_cb, R.id.not_logged_back})
    public void onClickMode(View view) {
        switch (view.getId()) {
            case R.id.not_logged_login:
                MobclickAgent.onEvent(this, "10061");
                LoginActivity.startLoginWithContext(this, "from_personal");
                break;
            case R.id.not_logged_register:
                MobclickAgent.onEvent(this, "10060");
                RegisterActivity.startFrom(this, "from_personal");
                break;
            case R.id.video_play_voice_cb:
                // A checked box means muted: checked sets the volume to 0 and unchecked sets full
                // volume 1.
                if (((CheckBox) view).isChecked()) {
                    mute();
                } else {
                    unmute();
                }
                break;
            case R.id.not_logged_back:
                finish();
                break;
        }
    }

    public void mute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0f, 0f);
        }
    }

    public void unmute() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1f, 1f);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            if (mediaPlayer != null) {
                // stop is called only while the player is playing; any IllegalStateException from
                // the player is logged, so super.onDestroy still runs.
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
            }
        } catch (IllegalStateException e) {
            LogUtils.logError(NotLoggedActivity.class.getSimpleName(), e.toString());
        }
        super.onDestroy();
    }
}
