package com.lorbefen.mall.utils;

import android.os.CountDownTimer;
import android.util.Log;

import com.brilelia.lib.foundation.event.EventBus;
import com.lorbefen.mall.event.MarketingCountDownEvent;

/**
 * Posts a MarketingCountDownEvent on every tick and at the end, tagged with pageName so
 * subscribers can pick their own page.
 */
public class MarketingCountDown extends CountDownTimer {

    private static final String logTag = MarketingCountDown.class.getSimpleName();

    private String pageName;
    /**
     * @param millisInFuture    The number of millis in the future from the call
     *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
     *                          is called.
     * @param countDownInterval The interval along the way to receive
     *                          {@link #onTick(long)} callbacks.
     */
    public MarketingCountDown(long millisInFuture, long countDownInterval, String pageName) {
        super(millisInFuture, countDownInterval);
        this.pageName = pageName;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Group-buy pages get {days, hours, minutes, seconds}. Every other page gets {hours with
        // days folded in, minutes, seconds, tenths}. pageName must be non-null.
        if(pageName.endsWith("GroupBuyGoodsDetailFragment") || pageName.endsWith("GroupBuyDetailActivity")) {
            Log.d(logTag, "计算 天 时 分 秒 ");
            EventBus.getDefault().post(new MarketingCountDownEvent(pageName, false, NumberUtil.splitDuration(millisUntilFinished)));
        } else {
            Log.d(logTag, "计算  时 分 秒 毫秒");
            EventBus.getDefault().post(new MarketingCountDownEvent(pageName, false, NumberUtil.splitCountDown(millisUntilFinished)));
        }
    }

    @Override
    public void onFinish() {
        // The finish event carries an empty array, so receivers must check the finished flag
        // before indexing it.
        EventBus.getDefault().post(new MarketingCountDownEvent(pageName, true, new long[0]));
    }
}
