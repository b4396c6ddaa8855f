/*
 * Builds a list row holding a selectable card entry inside a 55dp nine-patch background, inset 5dp
 * at the sides and 10dp at the top. A 22dp check box sits on the background's right edge. A
 * vertical title-over-value text pair fills the space to its left, anchored by the check box id
 * 29202. Callers reach the box and both texts by their fixed ids. The background drawable's
 * callback is cleared on detach.
 */
package cn.velrivik.sumpay.plugin.widget.items.card;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;
import cn.velrivik.sumpay.plugin.widget.checkbox.UIDefaultCheckBox;

public class UISumpayCardInfoItem extends RelativeLayout {

    private Drawable backgroundDrawable;

    public UISumpayCardInfoItem(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        // AbsListView params let a list use this as a row, and the wrapped height takes in the
        // inset card.
        setLayoutParams(new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        // 容器背景
        RelativeLayout background = new RelativeLayout(getContext());
        backgroundDrawable = Util.loadAssetDrawable(getContext(),
                "sp_card_info_background.9.png");
        background.setBackgroundDrawable(backgroundDrawable);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                Util.dipToPx(getContext(), 55));
        // 5dp on the left and right and 10dp on top; with MATCH_PARENT width, a 360dp row gives a
        // 350dp-wide card.
        int margin = Util.dipToPx(getContext(), 5);
        params.setMargins(
                margin,
                Util.dipToPx(getContext(), 10),
                margin, 0);
        addView(background, params);
        // 复选框
        addCheckBox(background);
        // 信息：标题-值
        addTextContainer(background);
    }

    private void addCheckBox(RelativeLayout layout) {
        UIDefaultCheckBox checkBox = new UIDefaultCheckBox(getContext());
        checkBox.setId(29202);
        int size = Util.dipToPx(getContext(), 22);
        LayoutParams params = new LayoutParams(size, size);
        // Right-aligned and vertically centred, the 22dp box leaves about 16.5dp above and below
        // in the 55dp card, and sits 10dp in from the right edge.
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        int right = Util.dipToPx(getContext(), 10);
        params.setMargins(0, 0, right, 0);
        layout.addView(checkBox, params);
    }

    private void addTextContainer(RelativeLayout layout) {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(LinearLayout.VERTICAL);
        // title
        TextView titleView = new TextView(getContext());
        // Ids 29203 and 29204 let callers set the title and value; neither gets a text, size or
        // colour here, so both start with TextView defaults.
        titleView.setId(29203);
        container.addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // value
        TextView valueView = new TextView(getContext());
        valueView.setId(29204);
        container.addView(valueView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // 添加到布局
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // With MATCH_PARENT width between ALIGN_PARENT_LEFT and LEFT_OF the check box, the column
        // runs from 16dp in up to the box, so long text never slides under it.
        params.addRule(RelativeLayout.LEFT_OF, 29202);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        int left = Util.dipToPx(getContext(), 16);
        params.setMargins(left, 0, 0, 0);
        layout.addView(container, params);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (backgroundDrawable != null) {
            // Clears the background's callback so it no longer points at the container; the null
            // check makes repeated detaches do nothing.
            backgroundDrawable.setCallback(null);
            backgroundDrawable = null;
        }
        super.onDetachedFromWindow();
    }
}
