/*
 * Turns a button into a 60-second countdown: startCountDown disables it, and a one-second
 * CountDownTimer rewrites its text until it finishes, re-enables the button and shows a resend
 * label.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "get code" button of the SMS forms: after a code is sent it counts 60 seconds down,
 * disabled, then offers a resend.
 */
public class CountDownButton extends Button {

    private static final long COUNT_DOWN_MILLIS = 60 * 1000;

    private CountDownTimer timer;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown() {
        // Cancels any running countdown first so an older timer stops writing the text.
        cancelCountDown();
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 59,500 ms left shows as 59.
                setText(String.format("剩余%d秒", millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                timer = null;
                setText("重新获取");
                setEnabled(true);
            }
        };
        timer.start();
    }

    private void cancelCountDown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer so it doesn't keep updating a view that has left the window.
        cancelCountDown();
        super.onDetachedFromWindow();
    }
}
