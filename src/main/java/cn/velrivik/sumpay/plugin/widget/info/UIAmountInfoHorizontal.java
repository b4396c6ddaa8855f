/*
 * Builds a horizontal row of three text views: a grey label showing the caller's text, an orange
 * amount that starts empty, and a fixed unit suffix. The public constructor runs setupViews once,
 * so the amount and unit fields are set before any setter or getter can run. Callers fill the
 * amount through getAmountView, and the size setters only change those two views later.
 */
package cn.velrivik.sumpay.plugin.widget.info;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class UIAmountInfoHorizontal extends LinearLayout {

    private TextView amountView, unitView;

    /**
     * Private, so every instance goes through the labelled constructor and gets its children; a
     * bare instance would leave amountView and unitView null.
     */
    private UIAmountInfoHorizontal(Context context) {
        super(context);
    }

    public UIAmountInfoHorizontal(Context context, String text) {
        this(context);
        setupViews(text);
    }

    private void setupViews(String text) {
        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        setOrientation(HORIZONTAL);
        // Bottom gravity lines the smaller 13sp label and 14sp unit up with the bottom edge of the
        // taller 27sp amount.
        setGravity(Gravity.BOTTOM);
        // 添加标题标签
        TextView labelView = new TextView(getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        labelView.setText(text);
        labelView.setTextSize(13);
        labelView.setTextColor(0xff999999);
        addView(labelView, params);
        // 添加金额数值
        amountView = new TextView(getContext());
        params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // No text is set here; the amount starts empty until a caller sets it through
        // getAmountView.
        amountView.setTextSize(27);
        amountView.setTextColor(0xffff6600); // #FF6600
        addView(amountView, params);
        // 添加单位：元
        unitView = new TextView(getContext());
        params = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        unitView.setText(" 元");
        unitView.setTextSize(14);
        unitView.setTextColor(0xff000000);
        addView(unitView, params);
    }

    public void setAmountTextSize(float size) {
        amountView.setTextSize(size);
    }

    public void setUnitTextSize(float size) {
        unitView.setTextSize(size);
    }

    public TextView getAmountView() {
        return amountView;
    }
}
