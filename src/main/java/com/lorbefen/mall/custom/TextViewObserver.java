/*
 * A text view that registers itself through GroupBuyGoodsDetailFragment's static
 * addLifecycleObserver as soon as it is constructed, then restyles itself on each lifecycle value
 * it receives. Countdown ticks leave it unchanged.
 */
package com.lorbefen.mall.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorrevo.mobile.R;
import com.lorbefen.mall.fragment.GroupBuyGoodsDetailFragment;

public class TextViewObserver extends TextView implements GroupBuyGoodsDetailFragment.LifecycleObserve {
    public TextViewObserver(Context context) {
        this(context, null);
    }

    public TextViewObserver(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewObserver(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        GroupBuyGoodsDetailFragment.addLifecycleObserver(this);
    }

    @Override
    public void onCountDown(long millis, String timeStr) {

    }

    @Override
    public void onLifecycleChanged(int lifecycle) {
        // Values 1 to 4 set the label to "starting soon", "start group now", "event ended" and
        // "still a chance". Only 2 makes the view clickable with the red background, and the
        // others use the disabled color. Any other value leaves the view as it was.
        switch (lifecycle) {
            case 1:
                setText("即将开始");
                setClickable(false);
                setBackgroundColor(getResources().getColor(R.color.button_disable));
                break;
            case 2:
                setText("立即开团");
                setClickable(true);
                setBackgroundColor(getResources().getColor(R.color.red_fe243d));
                break;
            case 3:
                setText("活动结束");
                setClickable(false);
                setBackgroundColor(getResources().getColor(R.color.button_disable));
                break;
            case 4:
                setText("还有机会");
                setClickable(false);
                setBackgroundColor(getResources().getColor(R.color.button_disable));
                break;
        }
    }
}
