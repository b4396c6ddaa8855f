package com.lorrevo.mobile.activity.personalcenter;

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

import com.umeng.analytics.MobclickAgent;
import com.lorrevo.mobile.R;
import com.lorrevo.mobile.adapter.VideoTextPagerAdapter;
import com.lorrevo.mobile.common.activity.BaseActivity;
import com.lorrevo.mobile.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Plays a looping video from a raw resource on a SurfaceView. It starts muted, and a text pager
 * below it moves to the next page every 3 seconds.
 */
public class AboutLorrevoActivity extends BaseActivity implements MediaPlayer.OnErrorListener, ViewPager.OnPageChangeListener, SurfaceHolder.Callback {
    private static final String TAG = "AboutLorrevoActivity";
    private static final int MESSAGE_SWITCH_PAGE = 1;
    @BindView(R.id.video_view)
    public SurfaceView videoView;
    @BindView(R.id.video_play_voice_cb)
    public CheckBox videoPlayVoiceCb;
    @BindView(R.id.video_view_group)
    public LinearLayout videoViewGroup;
    @BindView(R.id.video_play_view_pager)
    public ViewPager videoPlayViewPager;

    private MediaPlayer mediaPlayer;
    private VideoTextPagerAdapter pagerAdapter = null;
    String[] textList = null;
    private ImageView[] indicators;

    /**
     * Starts at -1, so the first timer tick lands on page 0, the page the pager already shows. The
     * first visible move happens on the second tick.
     */
    int currentPage=-1;

    Timer timer = null;
    /**
     * Built on the main thread, so messages sent from the Timer thread are handled on the UI
     * thread, where the ViewPager may be touched.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MESSAGE_SWITCH_PAGE:
                    currentPage++;
                    // Needs textList to be loaded; initPager sets it before the timer starts. With
                    // 3 texts the pages run 0, 1, 2, 0.
                    if(currentPage >= textList.length){
                        currentPage = 0;
                    }
                    videoPlayViewPager.setCurrentItem(currentPage);
                    break;
                default:
                    break;
            }
        }
    };

    private TaskViderPlayMonitor playMonitor = null;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AboutLorrevoActivity.class);
        activity.startActivity(intent);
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
        return R.layout.activity_about_lorrevo;
    }

    @Override
    protected String getPageName() {
        return "AboutWosun";
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Sets up the surface callback and the pager. The media player itself is created only once
        // the surface exists.
        onTimeOut();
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

    /**
     * Registers for surface events and builds the text pager; playback begins later in
     * surfaceCreated.
     */
    public void onTimeOut(){
        // create and set properties
        videoView.getHolder().setKeepScreenOn(true);
        // Only older platform versions use this type for video; later ones ignore it and choose
        // the type themselves.
        videoView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        videoView.getHolder().addCallback(this);

        initPager();
    }

    /**
     * Builds one indicator dot per text, with the first marked current to match page 0, then
     * attaches the adapter and starts auto-paging.
     */
    private void initPager() {
        textList = getResources().getStringArray(R.array.video_play_text_list);

        indicators = new ImageView[textList.length];

        for (int i = 0; i < textList.length; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not dp, so the spacing changes with screen density.
            params.setMargins(8, 0, 8, 0);
            imageView.setLayoutParams(params);
            imageView.setScaleType(ImageView.ScaleType.MATRIX);
            indicators[i] = imageView;

            if (i == 0) {
                indicators[i].setBackgroundResource(R.drawable.page_indicator_current);
            } else {
                indicators[i].setBackgroundResource(R.drawable.page_indicator);
            }
            videoViewGroup.addView(indicators[i]);
        }

        pagerAdapter = new VideoTextPagerAdapter(this, textList);
        videoPlayViewPager.setAdapter(pagerAdapter);
        videoPlayViewPager.addOnPageChangeListener(this);

        // Started after the adapter is set, so every tick finds a populated pager.
        startTimers();
    }


    /**
     * Called when the surface is created for the first time.  This is called
     * because the SurfaceView has been registered with the window manager and
     * the SurfaceHolder constructed, in the process of adding the
     * SurfaceView to the view hierarchy.
     *
     * @param holder A SurfaceHolder that holds the SurfaceView's
     *               surface.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // create returns null if the resource cannot be opened; in that case nothing plays and the
        // volume calls below are skipped.
        mediaPlayer = MediaPlayer.create(this, R.raw.movie);
        if(mediaPlayer != null){
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
            mediaPlayer.setDisplay(videoView.getHolder());

            // Playback always starts muted, whatever state the voice checkbox shows.
            onInviteClick();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The isPlaying check keeps pause from being called when the player is not playing.
        if(mediaPlayer != null && mediaPlayer.isPlaying()){
            mediaPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Called when the format or size of the SurfaceView has changed
     * after it was created and at least once before.  This will not be
     * called until the window becomes visible, after the content changes so
     * that the application can re-constraints its content for the new surface
     * geometry.  After this method, {@link SurfaceView#draw(android.graphics.Canvas)}
     * will be called on the Surface.
     *
     * @param holder A SurfaceHolder that holds the SurfaceView's
     *               surface.
     * @param format The new PixelFormat of the surface.
     * @param width  The new width of the surface.
     * @param height The new height of the surface.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    /**
     * Called immediately before a SurfaceView is being destroyed. After this
     * method returns, you must not write to the Surface again.
     *
     * @param holder A SurfaceHolder that holds the SurfaceView's
     *               surface.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Called to indicate an error.
     *
     * @param mp    the MediaPlayer the error pertains to
     * @param what  the type of error that has occurred:
     *              <ul>
     *              <li>{@link MediaPlayer#MEDIA_ERROR_UNKNOWN}
     *              <li>{@link MediaPlayer#MEDIA_ERROR_SERVER_DIED}
     *              </ul>
     * @param extra an extra code, specific to the error. Typically
     *              implementation dependent.
     *              <ul>
     *              <li>{@link MediaPlayer#MEDIA_ERROR_IO}
     *              <li>{@link MediaPlayer#MEDIA_ERROR_MALFORMED}
     *              <li>{@link MediaPlayer#MEDIA_ERROR_UNSUPPORTED}
     *              <li>{@link MediaPlayer#MEDIA_ERROR_TIMED_OUT}
     *              </ul>
     * @return True if the method handled the error, false if it didn't.
     * Returning false, or not having an OnErrorListener at all, will
     * cause the OnCompletionListener to be called.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @OnClick({R.id.video_play_voice_cb, R.id.about_lorrevo_back})
    public void onClickMode(View v) {
        // A checked box means muted, and an unchecked box turns sound on.
        if (v.getId() == R.id.video_play_voice_cb) {
            CheckBox checkBox = (CheckBox) v;
            boolean bCheck = checkBox.isChecked();
            if(bCheck){
                onInviteClick();
            } else {
                unmute();
            }
        } else if (v.getId() == R.id.about_lorrevo_back) {
            finish();
        }
    }

    public void onInviteClick() {
        // Zero on both channels silences the audio without stopping the video.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0f, 0f);
        }
    }

    public void unmute() {
        // Sets both channels to full volume.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1f, 1f);
        }
    }

    /**
     * Runs on the Timer's background thread, so it only posts a message and the page change
     * happens in the handler.
     */
    private class TaskViderPlayMonitor extends TimerTask {

        @Override
        public void run() {
            Message msg = new Message();
            msg.what = MESSAGE_SWITCH_PAGE;
            handler.sendMessage(msg);
        }
    }

    /**
     * Cancels and nulls both objects, so a second call does nothing.
     */
    private void stopTimers() {
        if(timer != null) {
            timer.cancel();
            timer = null;
        }

        if(playMonitor != null){
            playMonitor.cancel();
            playMonitor = null;
        }
    }

    private void startTimers() {
        timer = new Timer();
        playMonitor = new TaskViderPlayMonitor();
        // First tick after 3 s, then every 3 s.
        timer.schedule(playMonitor, 3000, 3000);
    }

    /**
     * This method will be invoked when the current page is scrolled, either as part
     * of a programmatically initiated smooth scroll or a user initiated touch scroll.
     *
     * @param position             Position index of the first page currently being displayed.
     *                             Page position+1 will be visible if positionOffset is nonzero.
     * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
     * @param positionOffsetPixels Value in pixels indicating the offset from position.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LogUtils.logDebug(TAG, "onPageScrolled");
    }

    /**
     * This method will be invoked when a new page becomes selected. Animation is not
     * necessarily complete.
     *
     * @param position Position index of the new selected page.
     */
    @Override
    public void onPageSelected(int position) {
        LogUtils.logDebug(TAG, "onPageSelected");
        // Keeps the auto-advance counter in step with swipes, so paging carries on from the page
        // the user picked.
        currentPage = position;

        // Sends an analytics event on every selection, including the ones the timer triggers.
        MobclickAgent.onEvent(this, "10081");

        // Marks the selected dot as current and resets every other dot.
        for (int i = 0; i < indicators.length; i++) {
            indicators[position].setBackgroundResource(R.drawable.page_indicator_current);

            if (position != i) {
                indicators[i].setBackgroundResource(R.drawable.page_indicator);
            }
        }
    }

    /**
     * Called when the scroll state changes. Useful for discovering when the user
     * begins dragging, when the pager is automatically settling to the current page,
     * or when it is fully stopped/idle.
     *
     * @param state The new scroll state.
     * @see ViewPager#SCROLL_STATE_IDLE
     * @see ViewPager#SCROLL_STATE_DRAGGING
     * @see ViewPager#SCROLL_STATE_SETTLING
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        LogUtils.logDebug(TAG, "onPageScrollStateChanged");
    }

    @Override
    protected void onDestroy() {
        // Stops the player only if it is playing, then releases it in either case.
        if(mediaPlayer != null){
            if(mediaPlayer.isPlaying()){
                mediaPlayer.stop();
            }
            mediaPlayer.release();
        }

        // The timer is stopped before pending messages are removed, so no new page-switch message
        // can be queued after the handler is cleared.
        stopTimers();

        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
