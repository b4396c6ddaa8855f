/*
 * Shows a quota tip: a 16dp icon at the top-left, then a 12sp grey text view that callers find by
 * its id and fill. The icon bitmap is loaded from assets at construction. On detach it is recycled
 * and released, and the next attach reloads it. That reload reaches the icon as child 0, which
 * holds because the image view is added first.
 */
package cn.velrivik.sumpay.plugin.widget.info;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velrivik.sumpay.plugin.util.Util;

public class UIQuotaTipView extends LinearLayout {

    private Drawable iconDrawable;

    public UIQuotaTipView(Context context) {
        super(context);
        setupViews();
    }

    private void setupViews() {
        setOrientation(HORIZONTAL);
        // Top-left gravity keeps the small icon at the top, beside the first line of a message
        // that wraps over several lines.
        setGravity(Gravity.LEFT | Gravity.TOP);
        // 添加图标
        ImageView imageView = new ImageView(getContext());
        if (iconDrawable == null) {
            iconDrawable = Util.loadAssetDrawable(getContext(), "sp_quota_tip_icon.png");
        }
        imageView.setImageDrawable(iconDrawable);
        int size = Util.dipToPx(getContext(), 16);
        addView(imageView, new LayoutParams(size, size));
        // 添加信息
        TextView textView = new TextView(getContext());
        // Fixed id for callers to find this view and set the message.
        textView.setId(28998);
        textView.setTextSize(12);
        textView.setTextColor(0xff666666);
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // A 10dp left margin separates the text from the icon, and MATCH_PARENT width lets it take
        // the rest of the row and wrap.
        int left = Util.dipToPx(getContext(), 10f);
        params.setMargins(left, 0, 0, 0);
        addView(textView, params);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach recycled the icon; an attach again loads it afresh for the image view.
        if (iconDrawable == null) {
            iconDrawable = Util.loadAssetDrawable(getContext(), "sp_quota_tip_icon.png");
            ((ImageView) getChildAt(0)).setImageDrawable(iconDrawable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (iconDrawable != null) {
            ((BitmapDrawable) iconDrawable).getBitmap().recycle();
            iconDrawable.setCallback(null);
            iconDrawable = null;
        }
        super.onDetachedFromWindow();
    }
}
