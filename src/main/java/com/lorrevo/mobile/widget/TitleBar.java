/*
 * Builds the bar's five child views in code in the constructor, so it works from XML or from new
 * without a layout file. Taps on the left, right and control children all arrive at the one
 * onClick, which tells them apart by identity and calls whichever listener was set. If no left
 * listener is set, the left button falls back to the activity's back action. The other public
 * methods change text, images, colours and visibility of those same children, and may be called in
 * any order once the constructor has returned.
 */
package com.lorrevo.mobile.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;

/**
 * The page title bar: a left button (back by default), a centred title, a right text/image button
 * with an optional control icon beside it, and a divider line along the bottom.
 */
public class TitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Once set, replaces the left button's default back action.
     */
    public interface OnLeftClickListener {
        void onLeftClick();
    }

    public interface OnRightClickListener {
        void onRightClick();
    }

    public interface OnRightClickControlListener {
        void onRightControlClick();
    }

    private TextView leftView;
    private TextView centerView;
    private TextView rightView;
    private ImageView rightControlView;
    private View dividerView;

    private OnLeftClickListener onLeftClickListener;
    private OnRightClickListener onRightClickListener;
    private OnRightClickControlListener onRightClickControlListener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Called once from the three-argument constructor, which both shorter constructors reach. The
     * background check runs after super has applied any XML background, so only a bar without one
     * turns white.
     */
    private void init(Context context) {
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // 12dp converted to pixels for the current screen, e.g. 24px at density 2.0; used as the
        // side padding of the left, right and control views.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

        leftView = new TextView(context);
        // The right view's id must be set before the control view's LEFT_OF rule refers to it.
        leftView.setId(R.id.title_bar_left);
        leftView.setGravity(Gravity.CENTER_VERTICAL);
        leftView.setPadding(padding, 0, padding, 0);
        // Back arrow placed before any text; setLeftImage replaces or removes it.
        leftView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_title_back, 0, 0, 0);
        leftView.setOnClickListener(this);
        LayoutParams leftLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        leftLp.addRule(ALIGN_PARENT_LEFT);
        addView(leftView, leftLp);

        centerView = new TextView(context);
        centerView.setId(R.id.title_bar_center);
        centerView.setGravity(Gravity.CENTER);
        centerView.setSingleLine(true);
        centerView.setTextColor(Color.BLACK);
        centerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams centerLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Centred in the whole bar rather than between the side buttons, so the title stays in the
        // middle whatever the side widths.
        centerLp.addRule(CENTER_IN_PARENT);
        addView(centerView, centerLp);

        rightView = new TextView(context);
        rightView.setId(R.id.title_bar_right);
        rightView.setGravity(Gravity.CENTER_VERTICAL);
        rightView.setPadding(padding, 0, padding, 0);
        rightView.setTextColor(Color.BLACK);
        rightView.setOnClickListener(this);
        // Hidden until setRightText, setRightImage or showRight makes it visible.
        rightView.setVisibility(GONE);
        LayoutParams rightLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        addView(rightView, rightLp);

        rightControlView = new ImageView(context);
        rightControlView.setId(R.id.title_bar_right_control);
        rightControlView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightControlView.setPadding(padding, 0, padding, 0);
        rightControlView.setOnClickListener(this);
        rightControlView.setVisibility(GONE);
        LayoutParams controlLp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        controlLp.addRule(LEFT_OF, R.id.title_bar_right);
        addView(rightControlView, controlLp);

        dividerView = new View(context);
        dividerView.setBackgroundColor(0xFFE5E5E5);
        // A height of 1 is raw pixels, not dp, so the line is one pixel thick on every density.
        LayoutParams dividerLp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(dividerView, dividerLp);
    }

    @Override
    public void onClick(View v) {
        // Views are compared by identity with the fields set in init. The default back needs the
        // context to be an Activity itself; a wrapper around one fails instanceof, and then the
        // tap does nothing.
        if (v == leftView) {
            if (onLeftClickListener != null) {
                onLeftClickListener.onLeftClick();
            } else if (getContext() instanceof Activity) {
                // back by default, for a page's own bar that sets no listener
                ((Activity) getContext()).onBackPressed();
            }
        } else if (v == rightView) {
            if (onRightClickListener != null) {
                onRightClickListener.onRightClick();
            }
        } else if (v == rightControlView) {
            if (onRightClickControlListener != null) {
                onRightClickControlListener.onRightControlClick();
            }
        }
    }

    /**
     * Passing null restores the default back action.
     */
    public void setOnLeftClickListener(OnLeftClickListener listener) {
        this.onLeftClickListener = listener;
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.onRightClickListener = listener;
    }

    public void setOnRightControlClickListener(OnRightClickControlListener listener) {
        this.onRightClickControlListener = listener;
    }

    public void setTitle(String title) {
        centerView.setText(title);
    }

    public void setTitle(int resId) {
        centerView.setText(resId);
    }

    /**
     * Shows a smaller second line under the title, e.g. the current city.
     */
    public void setSubTitle(String subTitle) {
        // Only the first line of the current text is kept, so a second call replaces the old
        // subtitle instead of adding a line; setTitle afterwards overwrites both lines.
        String title = centerView.getText().toString().split("\n")[0];
        // A null subtitle still adds the line break, leaving an empty second line.
        android.text.SpannableString text = new android.text.SpannableString(title + "\n" + (subTitle == null ? "" : subTitle));
        // The span runs from the line break to the end, e.g. title Home and subtitle Paris give
        // Home\nParis with indices 4 to 10 drawn at 70% size.
        text.setSpan(new android.text.style.RelativeSizeSpan(0.7f), title.length(), text.length(), 0);
        // Single-line mode from init would collapse the break, so it is lifted and the height
        // capped at two lines.
        centerView.setSingleLine(false);
        centerView.setMaxLines(2);
        centerView.setText(text);
    }

    public void setTitleColor(int color) {
        centerView.setTextColor(color);
    }

    /**
     * Same effect as setTitleColor.
     */
    public void setCenterTextColor(int color) {
        centerView.setTextColor(color);
    }

    public void setCenterTextSize(int sizeSp) {
        centerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /**
     * A resource id of 0 removes the left image.
     */
    public void setLeftImage(int resId) {
        leftView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    public void setLeftText(String text) {
        leftView.setText(text);
    }

    public void setRightText(String text) {
        rightView.setText(text);
        rightView.setVisibility(VISIBLE);
    }

    public void setRightImage(int resId) {
        // The image goes before any right text, and the right slot is shown even with no text.
        rightView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        rightView.setVisibility(VISIBLE);
    }

    /** Its callers pass a colour resource (R.color.*). */
    public void setRightColor(int colorRes) {
        // getColor resolves a resource id, so a raw ARGB value must not be passed here;
        // setTitleColor and setDividerColor take raw colours.
        rightView.setTextColor(getResources().getColor(colorRes));
    }

    public void setRightControlImage(int resId) {
        rightControlView.setImageResource(resId);
        // Showing the control icon does not show the right button.
        rightControlView.setVisibility(VISIBLE);
    }

    public void setTitleBarViewBgColor(int color) {
        setBackgroundColor(color);
    }

    public void setTitleBarViewBgDrawable(int resId) {
        setBackgroundResource(resId);
    }

    public void setDividerColor(int color) {
        dividerView.setBackgroundColor(color);
    }

    public void setDividerStatus(boolean visible) {
        dividerView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Hands out the title view itself, so changes made through it are what setSubTitle later reads
     * back.
     */
    public TextView getDefaultCenter() {
        return centerView;
    }

    public TextView getDefaultRight() {
        return rightView;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        // GONE removes the whole bar from its parent's layout, unlike hideLeft and hideRight.
        setVisibility(GONE);
    }

    public void showShadow() {
        dividerView.setVisibility(VISIBLE);
    }

    public void hideShadow() {
        dividerView.setVisibility(GONE);
    }

    public void showLeft() {
        leftView.setVisibility(VISIBLE);
    }

    public void hideLeft() {
        // INVISIBLE keeps the button's width, so the layout does not shift.
        leftView.setVisibility(INVISIBLE);
    }

    public void showRight() {
        rightView.setVisibility(VISIBLE);
    }

    public void hideRight() {
        // INVISIBLE keeps the right button's space, so the control icon laid out LEFT_OF it stays
        // put.
        rightView.setVisibility(INVISIBLE);
    }
}
