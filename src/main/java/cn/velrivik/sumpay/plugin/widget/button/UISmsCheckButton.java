/*
 * A button for requesting an SMS code, with two looks chosen at construction: colorMode true uses
 * solid ColorDrawables, false uses asset nine-patches, each wrapped as a pressed/normal
 * StateListDrawable. setEnabled(true) rebuilds that background and restores the white 14 sp
 * request label. setEnabled(false) shows a grey background and a smaller grey 60-second resend
 * label, then starts a new TimeCount bound to this button. Detaching releases the drawables and
 * cancels the timer.
 */
package cn.velrivik.sumpay.plugin.widget.button;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;

import cn.velrivik.sumpay.plugin.util.TimeCount;
import cn.velrivik.sumpay.plugin.util.Util;

public class UISmsCheckButton extends Button {

    private Drawable normalDrawable;
    private Drawable pressedDrawable;
    private TimeCount timeCount;
    private boolean colorMode;//true: 纯色 false: 背景图片
    /**
     * ARGB colours used in colorMode as the normal and pressed fills of the state list.
     */
    private static final int colorNormal = 0xFFF38042;
    private static final int colorHighlighted = 0xFFDD6232;

    private UISmsCheckButton(Context context) {
        super(context);
    }

    /**
     * colorMode is assigned before initView because createBackground reads it. The private
     * constructor does no setup, and this is the only path that calls it, so every instance is
     * configured here.
     */
    public UISmsCheckButton(Context context, boolean colorMode) {
        this(context);
        this.colorMode = colorMode;
        initView();
    }

    private void initView() {
        setBackgroundDrawable(createBackground());
        setTextSize(14.0f);
        setTextColor(0xFFFFFFFF);
    }

    private StateListDrawable createBackground() {
        StateListDrawable background = new StateListDrawable();
        // Unlike the other buttons, each call releases the previous pair and builds new drawables,
        // so repeated enables never reuse a drawable still held by a replaced state list.
        if (normalDrawable != null) {
            normalDrawable.setCallback(null);
            normalDrawable = null;
        }
        if (pressedDrawable != null) {
            pressedDrawable.setCallback(null);
            pressedDrawable = null;
        }

        if (colorMode) {
            normalDrawable = new ColorDrawable(colorNormal);
            pressedDrawable = new ColorDrawable(colorHighlighted);
        } else {
            normalDrawable = Util.loadAssetDrawable(getContext(), "sp_sms_check_button_normal.9.png");
            pressedDrawable = Util.loadAssetDrawable(getContext(), "sp_sms_check_button_highlighted.9.png");
        }

        // The pressed entry goes first, since EMPTY_STATE_SET matches every state.
        background.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
        background.addState(View.EMPTY_STATE_SET, normalDrawable);
        return background;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setBackgroundDrawable(createBackground());
            setTextColor(0xFFFFFFFF);
            setText("获取验证码");
            setTextSize(14.0f);
        } else {
            setTextColor(0xFF666666);
            if (!colorMode) {
                setBackgroundDrawable(Util.loadAssetDrawable(getContext(), "sp_grey_button_normal.9.png"));
            } else {
                // In colour mode the disabled background is a flat grey colour instead of the grey
                // asset.
                setBackgroundColor(0xFFCCCCCC);
            }

            setTextSize(12.0f);
            setText("重新获取(60秒)");

            timeCount = new TimeCount(60000, 1000);
            timeCount.setButton(this);
            timeCount.start();
        }
    }

    /**
     * Null until the first disable, and null again after detach.
     */
    public TimeCount getTimeCount() {
        return timeCount;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (normalDrawable != null) {
            normalDrawable.setCallback(null);
            normalDrawable = null;
        }
        if (pressedDrawable != null) {
            pressedDrawable.setCallback(null);
            pressedDrawable = null;
        }
        if (this.timeCount != null) {
            timeCount.cancel();
            timeCount = null;
        }

        super.onDetachedFromWindow();
    }
}
