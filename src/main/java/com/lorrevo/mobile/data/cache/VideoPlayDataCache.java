/*
 * Keeps one process-wide MediaPlayer for a bundled raw video resource, created lazily behind a
 * double-checked singleton. Callers call init before getMediaPlayer, which returns null until then
 * and again after release. Release stops playback if it is running, frees the player and clears
 * the field, so a later init builds a fresh one.
 */
package com.lorrevo.mobile.data.cache;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.application.BaseApplication;

public class VideoPlayDataCache {

    private Context mContext;
    private MediaPlayer mediaPlayer;
    private static final String TAG = VideoPlayDataCache.class.getSimpleName();
    private static VideoPlayDataCache mInstance = null;

    private VideoPlayDataCache(){
        mContext =  BaseApplication.getInstance();
    }

    public static VideoPlayDataCache getInstance() {
        //1.先判断单例是否被创建，如果没有再等待
        if (mInstance == null) {
            //2.给对象锁加锁，确保只有一个对象可以访问创建对象的代码快
            synchronized (VideoPlayDataCache.class) {
                //3.如果再次判断为null，确保没有被创建
                if (mInstance == null) {
                    mInstance = new VideoPlayDataCache();
                }
            }
        }
        return mInstance;
    }
    public void init() {
        if (mediaPlayer==null) {
            // MediaPlayer.create returns a player that is already prepared, so it can be started
            // without a separate prepare call.
            mediaPlayer = MediaPlayer.create(mContext, R.raw.movie);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
    }
    public MediaPlayer getMediaPlayer () {
        return mediaPlayer;
    }

    public void getMediaPlayerRelease() {
        if (mediaPlayer!=null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

}
