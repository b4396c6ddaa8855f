/*
 * An orange button with white text whose background is a pressed/normal StateListDrawable built
 * from cached asset drawables. The setEnabled override swaps in a plain grey asset when the button
 * is disabled and rebuilds the orange state list when it is re-enabled. Detaching releases the
 * cached drawables.
 */
package cn.velrivik.sumpay.plugin.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;

import cn.velrivik.sumpay.plugin.util.Util;

public class UIOrangeButton extends Button {

    private Drawable normalDrawable;
    private Drawable pressedDrawable;

    public UIOrangeButton(Context context) {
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
        // Each asset is loaded only when its field is null, so re-enabling reuses the cached
        // drawables; once detach has nulled them, they are loaded again.
        if (normalDrawable == null) {
            normalDrawable = Util.loadAssetDrawable(getContext(), "sp_orange_button_normal.9.png");
        }
        if (pressedDrawable == null) {
            pressedDrawable = Util.loadAssetDrawable(getContext(), "sp_orange_button_highlighted.9.png");
        }
        // The pressed entry goes first because EMPTY_STATE_SET matches any state.
        background.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
        background.addState(View.EMPTY_STATE_SET, normalDrawable);
        return background;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setBackgroundDrawable(createBackground());
        } else {
            // The disabled state gets a single grey drawable with no pressed variant, loaded anew
            // on each call.
            setBackgroundDrawable(Util.loadAssetDrawable(getContext(), "sp_grey_button_normal.9.png"));
        }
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
        super.onDetachedFromWindow();
    }
}
