package com.lorrevo.mobile.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorrevo.mobile.data.event.EliminateCountDownEvent;
import com.lorrevo.mobile.utils.Bus;

import java.util.Locale;

/**
 * The "pay now" button of an unpaid order: counts down the seconds left to pay, showing them as
 * mm:ss after the label; at zero it is disabled and EliminateCountDownEvent is posted.
 */
public class CountDownTextView extends TextView {

    private String orderUid;
    private long secondsLeft;
    private CountDownTimer timer;
    private String contentText;

    public CountDownTextView(Context context) {
        this(context, null);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The order counted for and the seconds left to pay.
     */
    public void setTime(String orderUid, long seconds) {
        this.orderUid = orderUid;
        this.secondsLeft = seconds;
    }

    /**
     * The order given to setTime.
     */
    public String getOrderUid() {
        return orderUid;
    }

    public boolean isRunning() {
        return timer != null;
    }

    /**
     * The text the button shows now.
     */
    public String getTiemContentBtn() {
        return contentText;
    }

    /**
     * Starts counting down from the seconds given to setTime. ownerId names whose order it is
     * (the list passes the user id, the detail page 0); the time doesn't depend on it.
     */
    public void startCountDown(long ownerId) {
        stop();
        long millis = secondsLeft * 1000L;
        if (millis <= 0) {
            finish();
            return;
        }
        timer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                showTime(millisUntilFinished / 1000L);
            }

            @Override
            public void onFinish() {
                timer = null;
                finish();
            }
        };
        setEnabled(true);
        showTime(millis / 1000L);
        timer.start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void showTime(long seconds) {
        secondsLeft = seconds;
        contentText = getResources().getString(R.string.order_list_item_immediately_payment)
                + String.format(Locale.US, " %02d:%02d", seconds / 60, seconds % 60);
        setText(contentText);
    }

    private void finish() {
        secondsLeft = 0;
        contentText = getResources().getString(R.string.order_list_item_immediately_payment);
        setText(contentText);
        setEnabled(false);
        Bus.getBus().post(new EliminateCountDownEvent());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
