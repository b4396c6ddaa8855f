/*
 * Counts down on a Button, showing the seconds left in its label on each tick and re-enabling it
 * when time runs out.
 */
package cn.velrivik.sumpay.plugin.util;

import android.os.CountDownTimer;
import android.widget.Button;

public class TimeCount extends CountDownTimer {
    /**
     * Must be set through setButton before the timer starts, because onTick and onFinish use it
     * without a null check.
     */
    private Button button = null;

    public TimeCount(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onFinish() {// 计时完毕时触发
        button.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {// 计时过程显示
        // Integer division truncates; for example, 59999 ms left shows 59.
        button.setText("重新获取(" + millisUntilFinished / 1000 + "秒)");
    }

    /**
     * @param button
     *            the button to set
     */
    public void setButton(Button button) {
        this.button = button;
    }
}
