/*
 * Builds a list row showing one bank card inside a 55dp nine-patch background, inset 5dp from the
 * sides and 10dp from the top. Four children sit inside that background and are placed by fixed
 * ids: the icon on the left, the title to its right, the logo on the right edge and a value text
 * between title and logo. The value's rules name the title and logo ids, so all four must be added
 * to the same container with those ids kept in step. The background drawable's callback is cleared
 * on detach.
 */
package cn.velrivik.sumpay.plugin.widget.items.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;

public class UIBankCardInfoItem extends RelativeLayout {

    private Drawable backgroundDrawable;

    public UIBankCardInfoItem(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        // AbsListView params let a list use this as a row; the wrapped height takes in the 55dp
        // card plus its 10dp top margin.
        setLayoutParams(new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // 背景容器
        RelativeLayout background = new RelativeLayout(getContext());
        // 背景图片
        backgroundDrawable = Util.loadAssetDrawable(
                getContext(), "sp_card_info_background.9.png");
        background.setBackgroundDrawable(backgroundDrawable);
        // 添加到容器
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 55));
        int x = Util.dipToPx(getContext(), 5);
        int y = Util.dipToPx(getContext(), 10);
        params.setMargins(x, y, x, 0);
        addView(background, params);
        // 图标/标题/标记/金额
        addIconView(background);
        addTitleView(background);
        addLogoView(background);
        addValueView(background);
    }

    private void addIconView(RelativeLayout layout) {
        ImageView view = new ImageView(getContext());
        view.setId(28980);
        // params
        int m = Util.dipToPx(getContext(), 35);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(m, m);
        int left = Util.dipToPx(getContext(), 16);
        params.setMargins(left, 0, 0, 0);
        // Centred vertically in the 55dp card, the 35dp icon leaves 10dp above and below.
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout.addView(view, params);
    }

    private void addTitleView(RelativeLayout layout) {
        TextView view = new TextView(getContext());
        view.setId(28981);
        view.setTextSize(16);
        view.setTextColor(Color.BLACK);
        // params
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int left = Util.dipToPx(getContext(), 5);
        params.setMargins(left, 0, 0, 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Points at the icon's id 28980, so the title starts 5dp after the icon.
        params.addRule(RelativeLayout.RIGHT_OF, 28980);
        layout.addView(view, params);
    }

    private void addLogoView(RelativeLayout layout) {
        ImageView view = new ImageView(getContext());
        view.setId(28982);
        // 适配资源：w=58, h=25
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                Util.dipToPx(getContext(), 58), Util.dipToPx(getContext(), 25));
        // The logo has a fixed size in dp, and a 10dp right margin keeps it off the card's right
        // edge.
        int right = Util.dipToPx(getContext(), 10);
        params.setMargins(0, 0, right, 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(view, params);
    }

    private void addValueView(RelativeLayout layout) {
        TextView view = new TextView(getContext());
        view.setId(28983);
        view.setTextSize(16);
        view.setTextColor(Color.BLACK);
        // Right gravity puts the value's text against the logo side of the space it is given.
        view.setGravity(Gravity.RIGHT);
        // params
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 左右边距
        int left = Util.dipToPx(getContext(), 5);
        int right = Util.dipToPx(getContext(), 5);
        params.setMargins(left, 0, right, 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Anchored between the title (28981) and the logo (28982) with 5dp on each side, so the
        // value sits in the gap between them; renumbering either id breaks this placement.
        params.addRule(RelativeLayout.RIGHT_OF, 28981);
        params.addRule(RelativeLayout.LEFT_OF, 28982);
        layout.addView(view, params);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (backgroundDrawable != null) {
            // Clears the drawable's callback so it no longer refers to its view after detach; the
            // null check makes a repeated detach do nothing.
            backgroundDrawable.setCallback(null);
            backgroundDrawable = null;
        }
        super.onDetachedFromWindow();
    }
}
