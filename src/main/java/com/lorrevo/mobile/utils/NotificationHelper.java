/*
 * Posts a notification that opens IMNotificationActivity with the caller's extras when tapped, and
 * picks vibration and sound from the phone's current ringer mode. The three-argument overload
 * forwards an empty Bundle, so callers without extras still get a tappable notification.
 */
package com.lorrevo.mobile.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.activity.im.IMNotificationActivity;

import java.util.Random;

/**
 * show im notification
 */
public class NotificationHelper {
    public static void showNotification(Context context, String title, String message, Bundle bundle) {
        Intent intent = new Intent(context, IMNotificationActivity.class);
        intent.putExtras(bundle);
        // A fresh random int is drawn on each call, and notify() replaces only a notification with
        // the same id, so separate calls almost never overwrite each other.
        int id = new Random().nextInt();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // The request code matches the notification id, so each notification keeps its own
        // PendingIntent and tapping it delivers the extras of its own call.
        builder.setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true)
                .setLights(Color.GREEN, 3000, 3000)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Silent mode adds nothing, vibrate mode adds only the pattern (100 ms wait, then 100 ms
        // buzz), and normal mode adds the pattern plus the default notification sound; any other
        // mode leaves the builder as it is.
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                builder.setVibrate(new long[]{100, 100});
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                builder.setVibrate(new long[]{100, 100});
                builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                break;
        }
        // The same random id posts the notification here, so a later notify() with that id would
        // replace it.
        NotificationManagerCompat.from(context).notify(id, builder.build());
    }

    /**
     * Forwards a new empty Bundle so that putExtras() in the main overload always gets a Bundle to
     * copy.
     */
    public static void showNotification(Context context, String title, String message) {
        showNotification(context, title, message, new Bundle());
    }


}
