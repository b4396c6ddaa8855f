/*
 * Shows short centered toasts through one shared Toast, so a new message replaces the text of the
 * current one instead of queuing another. One overload posts its work to the UI thread; the other
 * runs on the caller's thread.
 */
package com.brilelia.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class UIUtil {

    /**
     * Shared across calls; it keeps the context it was first created with.
     */
    public static Toast toast = null;

    public static void toast(final Activity context, final String content){
        // Posting to the UI thread lets this overload be called from worker threads.
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null){
                    toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
                    // Gravity is set only at creation and kept for every later message.
                    toast.setGravity(Gravity.CENTER, 0, 0);
                }else {
                    toast.setText(content);
                }
                toast.show();
            }
        });
    }

    /**
     * Runs on the calling thread, so it should be called from the UI thread.
     */
    public static void toast(Context context, String content){
        if (toast == null){
            toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
        }else {
            toast.setText(content);
        }
        toast.show();
    }

}
