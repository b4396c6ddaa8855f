/*
 * A RelativeLayout that acts as a full-width list-style button: a label on the left and a small
 * right-arrow image on the right, both vertically centred, over a white nine-patch background with
 * pressed and normal states. The only way to build one is through the label constructor, which
 * sets layout params, clickability and the background before adding the two children.
 */
package cn.velrivik.sumpay.plugin.widget.button;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;

public class UIWhiteButton extends RelativeLayout {

    private UIWhiteButton(Context context) {
        super(context);
    }

    public UIWhiteButton(Context context, String label) {
        this(context);
        initWithLabel(label);
    }

    private void initWithLabel(String label) {
        // 44 dp tall with 6 dp side margins. These LinearLayout params only hold if the parent
        // does not replace them, which addView with its own params would do.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, Util.dipToPx(getContext(), 44));
        int margin = Util.dipToPx(getContext(), 6);
        params.setMargins(margin, 0, margin, 0);
        setLayoutParams(params);
        // Needed so touches put the view into the pressed state, which selects the highlighted
        // background.
        setClickable(true);
        setBackgroundDrawable(createBackground());

        addLabel(label);
        addArrow();
    }

    private void addLabel(String label) {
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.BLACK);
        textView.setText(label);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pinned to the left edge with an 11 dp inset.
        params.setMargins(Util.dipToPx(getContext(), 11), 0, 0, 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(textView, params);
    }

    private void addArrow() {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(Util.loadAssetDrawable(getContext(), "sp_right_arrow.png"));
        // The arrow is fixed at 7 by 11 dp and sits 17 dp from the right edge.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(Util.dipToPx(getContext(), 7), Util.dipToPx(getContext(), 11));
        params.setMargins(0, 0, Util.dipToPx(getContext(), 17), 0);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(imageView, params);
    }

    private StateListDrawable createBackground() {
        StateListDrawable background = new StateListDrawable();
        // The drawables are local and loaded fresh on each call; the pressed one is added first
        // because EMPTY_STATE_SET matches every state.
        Drawable normalDrawable = Util.loadAssetDrawable(getContext(), "sp_white_button_normal.9.png");
        Drawable pressedDrawable = Util.loadAssetDrawable(getContext(), "sp_white_button_highlighted.9.png");
        background.addState(View.PRESSED_ENABLED_STATE_SET, pressedDrawable);
        background.addState(View.EMPTY_STATE_SET, normalDrawable);
        return background;
    }
}
