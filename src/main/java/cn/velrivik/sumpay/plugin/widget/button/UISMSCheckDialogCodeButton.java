/*
 * A verification-code button for a dialog whose look follows setEnabled. Enabled, it shows the
 * request label on one asset background; disabled, it shows a 60-second resend label on another
 * asset and starts a TimeCount tied to this button. Each branch releases the other's drawable, so
 * only one background drawable is held at a time. initView sets only the text size and colour, so
 * the background first appears on the first setEnabled call.
 */
package cn.velrivik.sumpay.plugin.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import cn.velrivik.sumpay.plugin.util.TimeCount;
import cn.velrivik.sumpay.plugin.util.Util;

public class UISMSCheckDialogCodeButton extends Button {

    private Drawable enabledDrawable;
    private Drawable disabledDrawable;
    private TimeCount timeCount;

    public UISMSCheckDialogCodeButton(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setTextSize(12.0f);
        setTextColor(Color.BLACK);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            // Drops the disabled drawable's callback and reference before loading the enabled one,
            // so switching back and forth keeps just one cached drawable.
            if (disabledDrawable != null) {
                disabledDrawable.setCallback(null);
                disabledDrawable = null;
            }
            if (enabledDrawable == null) {
                enabledDrawable = Util.loadAssetDrawable(getContext(), "sp_sms_check_dialog_sms_button.9.png");
            }
            setBackgroundDrawable(enabledDrawable);
            setText("获取验证码");
            setTextColor(0xFF666666);
        } else {
            if (enabledDrawable != null) {
                enabledDrawable.setCallback(null);
                enabledDrawable = null;
            }
            if (disabledDrawable == null) {
                disabledDrawable = Util.loadAssetDrawable(getContext(), "sp_sms_check_dialog_sms_button_enable.9.png");
            }
            setBackgroundDrawable(disabledDrawable);
            setText("重新获取(60秒)");
            setTextColor(0xFF999999);

            // A fresh TimeCount is built with 60000 and 1000 and given a reference to this button;
            // the 60000 matches the 60 seconds in the label just set.
            timeCount = new TimeCount(60000, 1000);
            timeCount.setButton(this);
            timeCount.start();
        }
    }

    /**
     * Returns the timer from the latest disable, or null if the button was never disabled or has
     * been detached.
     */
    public TimeCount getTimeCount() {
        return timeCount;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (enabledDrawable != null) {
            enabledDrawable.setCallback(null);
            enabledDrawable = null;
        }
        if (disabledDrawable != null) {
            disabledDrawable.setCallback(null);
            disabledDrawable = null;
        }
        // Cancels the running timer on detach and drops it.
        if (this.timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }

        super.onDetachedFromWindow();
    }
}
