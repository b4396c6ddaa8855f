/*
 * Lays out a single 55dp card directly on this view, with the nine-patch background set on the
 * view itself. The icon is at the left, the title beside it, the logo at the right, and a value
 * text sits between title and logo. Children find their neighbours through fixed ids, the same
 * ones the list-row card uses, so the rules depend on all four helpers adding to this same layout.
 * This view sets RelativeLayout params on itself rather than AbsListView ones, and clears the
 * background's callback when it leaves the window.
 */
package cn.velrivik.sumpay.plugin.widget.items.card;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;

public class UICardInfo extends RelativeLayout {

    private Drawable backgroundDrawable;

    public UICardInfo(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        // The height is fixed at 55dp here rather than wrapping, because the card is this view
        // itself, with no inset container.
        setLayoutParams(new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, Util.dipToPx(getContext(), 55)));
        // 背景图片
        backgroundDrawable = Util.loadAssetDrawable(getContext(), "sp_card_info_background.9.png");
        setBackgroundDrawable(backgroundDrawable);
        // 添加图标/标题/标记/金额
        addIconView();
        addTitleView();
        addLogoView();
        addValueView();
    }

    private void addIconView() {
        ImageView view = new ImageView(getContext());
        view.setId(28980);
        int m = Util.dipToPx(getContext(), 35);
        // A 35dp square; centred in the 55dp height it has 10dp above and below.
        LayoutParams params = new LayoutParams(m, m);
        int left = Util.dipToPx(getContext(), 16);
        params.setMargins(left, 0, 0, 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        addView(view, params);
    }

    private void addTitleView() {
        TextView view = new TextView(getContext());
        view.setId(28981);
        view.setTextSize(16);
        view.setTextColor(Color.BLACK);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        int left = Util.dipToPx(getContext(), 5);
        params.setMargins(left, 0, 0, 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // The title starts 5dp to the right of the icon (id 28980).
        params.addRule(RelativeLayout.RIGHT_OF, 28980);
        addView(view, params);
    }

    private void addLogoView() {
        ImageView view = new ImageView(getContext());
        view.setId(28982);
        // 适配资源：w=58, h=25
        LayoutParams params = new LayoutParams(
                Util.dipToPx(getContext(), 58), Util.dipToPx(getContext(), 25));
        // A 58x25dp logo kept 10dp from the right edge.
        int right = Util.dipToPx(getContext(), 10);
        params.setMargins(0, 0, right, 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(view, params);
    }

    private void addValueView() {
        TextView view = new TextView(getContext());
        view.setId(28983);
        view.setTextSize(16);
        view.setTextColor(Color.BLACK);
        // params
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // 左右边距
        int left = Util.dipToPx(getContext(), 5);
        int right = Util.dipToPx(getContext(), 5);
        params.setMargins(left, 0, right, 0);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        // Sits between the title (28981) and the logo (28982) with 5dp on each side; no gravity is
        // set, so its text keeps TextView's default alignment.
        params.addRule(RelativeLayout.RIGHT_OF, 28981);
        params.addRule(RelativeLayout.LEFT_OF, 28982);
        addView(view, params);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Unhooks the background's callback so it stops referring to this view after detach; the
        // null check makes a repeated detach do nothing.
        if (backgroundDrawable != null) {
            backgroundDrawable.setCallback(null);
            backgroundDrawable = null;
        }
        super.onDetachedFromWindow();
    }
}
