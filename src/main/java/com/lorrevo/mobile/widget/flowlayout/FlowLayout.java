/*
 * onMeasure walks the children once to size the layout, wrapping lines and stopping at the line
 * limit. onLayout walks them again with the measured sizes and places each line below the previous
 * one. The lines and lineHeights lists are rebuilt on every layout pass and hold only that pass's
 * grouping. Children get MarginLayoutParams from the overrides at the end, so both passes can cast
 * to it.
 */
package com.lorrevo.mobile.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and wraps to a new line when a child does not fit; with a
 * line limit set, children past the last allowed line are not shown.
 */
public class FlowLayout extends ViewGroup {

    /**
     * Integer.MAX_VALUE stands for no limit.
     */
    private int maxLine = Integer.MAX_VALUE;
    private final List<List<View>> lines = new ArrayList<>();
    private final List<Integer> lineHeights = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows at most this many lines of children; a value below 1 means no limit.
     */
    public void setMaxLine(int maxLine) {
        this.maxLine = maxLine < 1 ? Integer.MAX_VALUE : maxLine;
        requestLayout();
    }

    public int getMaxLine() {
        return maxLine;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        // An unspecified width, e.g. inside a horizontal scroll, puts every child on one line.
        int available = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        int width = 0;
        int height = 0;
        int lineWidth = 0;
        int lineHeight = 0;
        // Starts at 1 because the first child always opens a line.
        int lineCount = 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the full parent spec with no space used, so a child
            // may be as wide as the whole layout.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // A line wraps only when it already holds something, so a child wider than the space
            // still gets a line of its own instead of wrapping forever.
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                if (lineCount >= maxLine) {
                    break;
                }
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
                lineCount++;
            }
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last, still open line is counted here, along with padding.
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        // An exact width wins; otherwise the content width is capped at the spec size, with a size
        // of 0 read as no cap. The height is the exact spec or else the content height.
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : Math.min(width, widthSize == 0 ? width : widthSize),
                heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        lines.clear();
        lineHeights.clear();
        // Lines are regrouped from the measured sizes with the same wrap rule as onMeasure.
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (lineWidth > 0 && lineWidth + childWidth > available) {
                lines.add(line);
                lineHeights.add(lineHeight);
                line = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // The last line is always added, empty when no child is visible.
        lines.add(line);
        lineHeights.add(lineHeight);

        int top = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            int left = getPaddingLeft();
            for (View child : lines.get(i)) {
                // This pass does not stop at the limit, so lines past maxLine exist here; their
                // children get a zero-size frame at the origin, which draws nothing.
                if (i >= maxLine) {
                    child.layout(0, 0, 0, 0);
                    continue;
                }
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = top + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // A line's height is its tallest child including margins, e.g. children of 40 and 56
            // with top and bottom margins of 4 give 64.
            top += lineHeights.get(i);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Lets XML children declare margins through layout_margin attributes.
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        // Params that fail this check are converted by generateLayoutParams(LayoutParams) when a
        // child is added.
        return p instanceof MarginLayoutParams;
    }
}
