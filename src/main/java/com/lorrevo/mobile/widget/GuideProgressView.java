/*
 * Draws a three-step progress guide: each step has a text label and an index label, and two line
 * views join the steps. setProgress moves the highlight by animating the current step's labels up
 * to 1.15 times their size, marking them selected, and turning the line that leads into that step
 * green while the other line is gray. Each case only undoes the step directly before it, so the
 * display is consistent only when calls go 0, 1, 2 in order; for example, 0 then 2 leaves step 1
 * enlarged and selected.
 */
package com.lorrevo.mobile.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorrevo.mobile.R;

public class GuideProgressView extends RelativeLayout {
    /**
     * Static, so every instance scales by the same factor; scaleUp and scaleDown both use it as an
     * end point.
     */
    private static float scaleFactor = 1.15f;
    private static int grayLineRes = R.drawable.dotted_line_gray;
    private static int greenLineRes = R.drawable.dotted_line_green;
    @BindView(R.id.tv_text1)
    TextView tvText1;
    @BindView(R.id.tv_text2)
    TextView tvText2;
    @BindView(R.id.tv_text3)
    TextView tvText3;
    @BindView(R.id.tv_index1)
    TextView tvIndex1;
    @BindView(R.id.tv_index2)
    TextView tvIndex2;
    @BindView(R.id.tv_index3)
    TextView tvIndex3;
    @BindView(R.id.view_line_1)
    View viewLine1;
    @BindView(R.id.view_line_2)
    View viewLine2;

    public GuideProgressView(Context context) {
        super(context);
        init(context);
    }

    public GuideProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GuideProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root attaches the layout's children to this view, so ButterKnife
        // can then find them by id here.
        LayoutInflater.from(context).inflate(R.layout.layout_guide_index, this);
        ButterKnife.bind(this, this);
    }

    /**
     * @param progress 0 - 2
     */
    public void setProgress(int progress) {
        switch (progress) {
            case 0:
                scaleUp(tvText1, tvIndex1);
                setViewsSelected(true, tvText1, tvIndex1);
                setLineActive(viewLine1, false);
                setLineActive(viewLine2, false);
                break;
            case 1:
                scaleDown(tvText1, tvIndex1);
                setViewsSelected(false, tvText1, tvIndex1);

                scaleUp(tvText2, tvIndex2);
                setViewsSelected(true, tvText2, tvIndex2);
                setLineActive(viewLine1, true);
                setLineActive(viewLine2, false);
                break;
            case 2:
                scaleDown(tvText2, tvIndex2);
                setViewsSelected(false, tvText2, tvIndex2);
                scaleUp(tvText3, tvIndex3);
                setViewsSelected(true, tvText3, tvIndex3);
                setLineActive(viewLine1, false);
                setLineActive(viewLine2, true);
                break;
            // Values outside 0 to 2 change nothing.
            default:
                break;
        }
    }

    /**
     * Each view gets its own set that plays X and Y scale together. The animation always starts at
     * 1, not at the view's current scale, so a view that is already enlarged jumps back to 1
     * first.
     */
    private void scaleUp(View... views) {
        for (View v : views) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", 1f, scaleFactor);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", 1f, scaleFactor);
            AnimatorSet set = new AnimatorSet();
            set.play(scaleXAnimator).with(scaleYAnimator);
            set.start();
        }
    }

    private void scaleDown(View... views) {
        for (View v : views) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(v, "scaleX", scaleFactor, 1f);
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(v, "scaleY", scaleFactor, 1f);
            AnimatorSet set = new AnimatorSet();
            set.play(scaleXAnimator).with(scaleYAnimator);
            set.start();
        }
    }

    private void setViewsSelected(boolean b, View... views) {
        for (View v : views) {
            v.setSelected(b);
        }
    }

    /**
     * Green dotted line when active, gray otherwise; this replaces the view's whole background.
     */
    private void setLineActive(View line, boolean active) {
        line.setBackgroundResource(active ? greenLineRes : grayLineRes);
    }
}
