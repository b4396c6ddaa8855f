/*
 * The mall's title bar, built in code as three centred TextViews in a RelativeLayout. The
 * constructor reads android:title and android:text from the layout XML. A tap on the left view
 * runs the left listener if one is set, and otherwise finishes the host activity. The right view's
 * visibility follows its text through setRightText, while the show and hide methods set visibility
 * directly.
 */
package com.lorbefen.mall.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The mall's title bar: a back button on the left, the title (android:title in the layout, or
 * setTitle) in the middle, and an optional text button on the right that shows only when it has a
 * text. With no left listener the back button finishes the activity.
 */
public class TitleBar extends RelativeLayout {

    /**
     * Set it to replace the default back action; with it set, the activity is not finished.
     */
    public interface OnLeftClickListener {
        void onLeftClick();
    }

    /**
     * Without a listener, a tap on the right button does nothing.
     */
    public interface OnRightClickListener {
        void onRightClick();
    }

    /**
     * The back button; its text is fixed when the bar is built and no setter changes it.
     */
    private final TextView leftView;
    private final TextView titleView;
    private final TextView rightView;
    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 12dp is turned into pixels for the screen's density, e.g. 36px at density 3.0. The 48dp
        // minimum height is converted the same way.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics()));

        leftView = newText(context, "返回", padding);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftView, leftParams);

        // The title is centred in the whole bar, not between the side buttons, so a long title can
        // run under them.
        titleView = newText(context, null, padding);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleView, titleParams);

        rightView = newText(context, null, padding);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(rightView, rightParams);
        // Hidden until a non-empty text arrives, from android:text or from setRightText.
        rightView.setVisibility(GONE);

        // attrs is null when the bar is created in code, so the title is empty and the right
        // button stays hidden.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
            // With no android:title, getString gives null and the title shows as empty text.
            setTitle(a.getString(0));
            // Each TypedArray is recycled before the next is obtained, because it is a pooled
            // object that must be returned after use.
            a.recycle();
            // android:text names the right button (e.g. a coupon screen's "兑换"); none hides it
            a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
            setRightText(a.getString(0));
            a.recycle();
        }

        leftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onLeftClickListener != null) {
                    onLeftClickListener.onLeftClick();
                } else if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        rightView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onRightClickListener != null) {
                    onRightClickListener.onRightClick();
                }
            }
        });
    }

    /**
     * Builds the shared look of all three views: centred black text with only side padding, so
     * height comes from the bar.
     */
    private static TextView newText(Context context, String text, int padding) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, 0, padding, 0);
        view.setTextColor(Color.BLACK);
        view.setText(text);
        return view;
    }

    public void setOnLeftClickListener(OnLeftClickListener listener) {
        this.onLeftClickListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.onRightClickListener = listener;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public String getTitle() {
        // Returns "" rather than null when no title is set, because TextView text is never null.
        return titleView.getText().toString();
    }

    /** Sets the right button's text and shows it; an empty text hides it. */
    public void setRightText(String text) {
        rightView.setText(text);
        // A null text counts as empty, so setRightText(null) also hides the button.
        rightView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public String getRightText() {
        return rightView.getText().toString();
    }

    /**
     * Shows the button whatever its text, so with no text an empty, padded, clickable area
     * appears.
     */
    public void showRightButton() {
        rightView.setVisibility(VISIBLE);
    }

    public void hideRightButton() {
        rightView.setVisibility(GONE);
    }

    /**
     * Same as showRightButton; hideRightView is the same pair for hiding.
     */
    public void showRightView() {
        showRightButton();
    }

    public void hideRightView() {
        hideRightButton();
    }
}
