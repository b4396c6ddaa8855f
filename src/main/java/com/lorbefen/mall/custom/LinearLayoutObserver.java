/*
 * Shows a days, hours, minutes and seconds countdown on the group-buy detail page, driven from two
 * directions. The fragment's observer callbacks set the label for each state and start a
 * MarketingCountDown that ticks every second under the given id. The countdown's
 * MarketingCountDownEvent posts come back on the main thread through EventBus, and only events
 * whose label matches the current id update the digits. The constructor registers the view with
 * EventBus and with the fragment's observer list, and release undoes the EventBus registration and
 * cancels the timer.
 */
package com.lorbefen.mall.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brilelia.lib.foundation.event.EventBus;
import com.lorrevo.mobile.R;
import com.lorbefen.mall.event.MarketingCountDownEvent;
import com.lorbefen.mall.fragment.GroupBuyGoodsDetailFragment;
import com.lorbefen.mall.utils.MarketingCountDown;

public class LinearLayoutObserver extends LinearLayout implements GroupBuyGoodsDetailFragment.LifecycleObserve {

    private static final String logTag = LinearLayoutObserver.class.getSimpleName();
    /**
     * Tick period in milliseconds, passed to MarketingCountDown as its interval.
     */
    private static final int tickInterval = 1000;

    private View rootView;

    private TextView tvCountDownText;
    private LinearLayout llCountDownTime;
    private TextView tvDays;
    private LinearLayout llCountDownLayout;
    private TextView tvHours;
    private TextView tvMinutes;
    private TextView tvSeconds;
    private MarketingCountDown countDown;
    private int state;
    /**
     * Compared against each event's label so that events from other countdowns are ignored.
     */
    private String countDownId;


    public LinearLayoutObserver(Context context) {
        this(context, null);
    }

    public LinearLayoutObserver(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LinearLayoutObserver(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Registering here keeps each instance subscribed from creation until release is called.
        EventBus.getDefault().register(this);
        rootView = LayoutInflater.from(context).inflate(R.layout.view_group_buy_count_down, this, true);

        GroupBuyGoodsDetailFragment.addLifecycleObserver(this);
        bindViews();
    }

    private void bindViews() {
        tvCountDownText = (TextView) rootView.findViewById(R.id.tv_count_down_text);
        llCountDownTime = (LinearLayout) rootView.findViewById(R.id.ll_count_down_time);
        llCountDownLayout = (LinearLayout) rootView.findViewById(R.id.ll_count_down_layout);
        tvHours = (TextView) rootView.findViewById(R.id.tv_hours);
        tvMinutes = (TextView) rootView.findViewById(R.id.tv_minutes);
        tvSeconds = (TextView) rootView.findViewById(R.id.tv_seconds);
        tvDays = (TextView) rootView.findViewById(R.id.tv_days);

    }


    @Override
    public void onLifecycleChanged(int state) {
        this.state = state;
        switch (state) {
            case 1:
                tvCountDownText.setText("距开始:");
                break;
            case 2:
                tvCountDownText.setText("距结束:");
                break;
            case 3:
                tvCountDownText.setText("距结束:");
                tvDays.setText("00");
                tvHours.setText("00");
                tvMinutes.setText("00");
                tvSeconds.setText("00");
                break;
            case 4:
                tvCountDownText.setText("距结束:");
                break;
            default:

                break;
        }
    }


    @Override
    public void onCountDown(long time, String id) {
        countDownId = id;
        if (countDown != null) {
            countDown.cancel();
        }
        countDown = new MarketingCountDown(time, tickInterval, String.valueOf(id));
        countDown.start();
    }

    /**
     * When active is true the countdown stops and shows all zeros. Otherwise times is shown in the
     * order days, hours, minutes, seconds.
     */
    public void onEventMainThread(MarketingCountDownEvent event) {
        if (event.label.equals(String.valueOf(countDownId))) {
            if (event.active) {
                stopCountDown();
                long[] timeValue = {0, 0, 0, 0};
                updateTimeViews(timeValue);
            } else {
                updateTimeViews(event.times);
            }
        }
    }

    /**
     * Expects countDown to be set, as it is when reached from a matching event after onCountDown
     * started a timer.
     */
    public void stopCountDown() {
        countDown.cancel();
        countDown = null;
    }

    /**
     * Expects at least four entries. %02d pads to two digits but never truncates, so 7 shows as
     * "07" and 125 shows as "125".
     */
    public void updateTimeViews(long[] longs) {
        Log.d(logTag, "倒计时时间------>" + longs[0] + ":" + longs[1] + ":" + longs[2] + ":" + longs[3]);
        tvDays.setText(String.format("%02d", longs[0]));
        tvHours.setText(String.format("%02d", longs[1]));
        tvMinutes.setText(String.format("%02d", longs[2]));
        tvSeconds.setText(String.format("%02d", longs[3]));
    }

    /**
     * Both steps are guarded, so release can be called when the view is not registered or no
     * countdown was started.
     */
    public void release() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (countDown != null) {
            countDown.cancel();
        }
    }

}
