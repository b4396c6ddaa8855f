/*
 * Builds one 48dp list row for a bank: a 35dp icon 17dp from the left, then a black 15sp name 32dp
 * further right. Callers find both children by their fixed ids and fill them. The row carries
 * AbsListView layout params, so it can be returned as a list item view.
 */
package cn.velrivik.sumpay.plugin.widget.items.bank;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;

public class UIBankItems extends LinearLayout {

    private ImageView iconView;

    public UIBankItems(Context context) {
        super(context);
        setupViews();
    }

    /**
     * linearLayout,imageView,textView
     */
    private void setupViews() {
        int height = Util.dipToPx(getContext(), 48);
        // AbsListView.LayoutParams is the params type a list view uses for its rows; the fixed
        // 48dp height gives every row the same size.
        setLayoutParams(new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, height));
        setGravity(Gravity.CENTER_VERTICAL); // 对齐中线
        // 图标
        iconView = new ImageView(getContext());
        // Callers find the icon by this id to set its image.
        iconView.setId(28978);
        int size = Util.dipToPx(getContext(), 35);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.setMargins(Util.dipToPx(getContext(), 17), 0, 0, 0);
        addView(iconView, iconParams);
        // 信息
        TextView textView = new TextView(getContext());
        textView.setId(28979);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(15);
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        int left = Util.dipToPx(getContext(), 32);
        params.setMargins(left, 0, 0, 0);
        addView(textView, params);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unhooks the icon's background drawable, if there is one, so it stops referring back to
        // the view. An image set with setImageDrawable is left alone, and nothing happens if no
        // background was set.
        if (iconView != null && iconView.getBackground() != null) {
            iconView.getBackground().setCallback(null);
        }
    }
}
