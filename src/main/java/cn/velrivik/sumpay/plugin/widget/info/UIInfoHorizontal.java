/*
 * Builds a horizontal label-value row: a grey 13sp label showing the constructor's text and a
 * black 14sp content view that starts empty. setupViews runs once from the public constructor, so
 * contentView is set before setContentTextSize or getContentView can be reached. Callers fill the
 * content through getContentView.
 */
package cn.velrivik.sumpay.plugin.widget.info;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UIInfoHorizontal extends LinearLayout {

    private TextView contentView;

    /**
     * Private so no instance exists without its children; otherwise contentView would stay null.
     */
    private UIInfoHorizontal(Context context) {
        super(context);
    }

    public UIInfoHorizontal(Context context, String text) {
        this(context);
        setupViews(text);
    }

    private void setupViews(String text) {
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        // Centres the label and content vertically, whereas the amount row aligns its texts at the
        // bottom.
        setGravity(Gravity.CENTER_VERTICAL);
        // 标题
        TextView labelView = new TextView(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelView.setText(text);
        labelView.setTextSize(13);
        labelView.setTextColor(0xff999999);
        addView(labelView, params);
        // 内容
        contentView = new TextView(getContext());
        params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        contentView.setTextSize(14);
        contentView.setTextColor(Color.BLACK);
        addView(contentView, params);
    }

    public void setContentTextSize(float size) {
        contentView.setTextSize(size);
    }

    public TextView getContentView() {
        return contentView;
    }
}
