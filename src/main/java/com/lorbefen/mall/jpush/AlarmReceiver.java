/*
 * Receives broadcast alarms and only logs them: an intent whose action is "short" is logged under
 * the short-alarm tag with the current date, and any other action under the repeating-alarm tag.
 * The static tag, trigger-time, delay and counter fields are shared by every instance, but
 * onReceive reads none of them, and only the tag accessors touch alarmTag.
 */
package com.lorbefen.mall.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Date;

public class AlarmReceiver extends BroadcastReceiver {

    /**
     * Static, so a setAlarmTag call on one receiver instance changes the value that every instance
     * returns.
     */
    private static String alarmTag;

    private static long lastTriggerTime = 0;
    private static long nextTriggerTime = 0;

    private static long shortAlarmDelay = 0l;
    private static long repeatAlarmDelay = 0l;

    public static final int SHORT_DELAY_SECONDS = 10;
    public static final int MINUTE_SECONDS = 60; // 分钟对应的秒数
    public static final int HOUR_SECONDS = 3600; // 小时相应对应的秒数

    private static long shortAlarmStart = 0l;
    private static long repeatAlarmStart = 0l;
    private static long alarmCounter =0L;

    /**
     * alarm事件的tag
     */
    public String getAlarmTag() {
        return alarmTag;
    }

    public void setAlarmTag(String alarmTag) {
        this.alarmTag = alarmTag;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();
        // Both branches log at error level, so alarm entries show up among error output.
        if( action.equals("short")){
            Log.e("short alarm", new Date().toString());
        }else{
            Log.e("repeating alarm", new Date().toString());
        }

    }


}
