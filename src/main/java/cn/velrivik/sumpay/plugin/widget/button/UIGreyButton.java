/*
 * A grey button with white text whose background switches between two asset nine-patches: one
 * while pressed and enabled, the other in every other state. Both drawables are loaded into fields
 * when the button is built and released when the view leaves its window.
 */
package cn.velrivik.sumpay.plugin.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;

import cn.velrivik.sumpay.plugin.util.Util;

public class UIGreyButton extends Button {

    private Drawable normalDrawable;
    private Drawable pressedDrawable;

    public UIGreyButton(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        setBackgroundDrawable(createBackground());
        setTextSize(16.0f);
        setTextColor(Color.WHITE);
    }

    private StateListDrawable createBackground() {
        StateListDrawable background = new StateListDrawable();
        if (normalDrawable == null) {
            normalDrawable = Util.loadAssetDrawable(getContext(), "sp_grey_button_normal.9.png");
        }
        if (pressedDrawable == null) {
            pressedDrawable = Util.loadAssetDrawable(getContext(), "sp_grey_button_highlighted.9.png");
        }
        // Order matters here: EMPTY_STATE_SET matches every state, so the pressed entry must be
        // added first or it would never be chosen.
        background.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
        background.addState(View.EMPTY_STATE_SET, normalDrawable);
        return background;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clears each drawable's callback and drops the reference, so neither keeps pointing at
        // this view after it is detached.
        if (normalDrawable != null) {
            normalDrawable.setCallback(null);
            normalDrawable = null;
        }
        if (pressedDrawable != null) {
            pressedDrawable.setCallback(null);
            pressedDrawable = null;
        }

        super.onDetachedFromWindow();
    }
}
