/*
 * Builds its three cells in code and routes taps on minus and plus to onClick, which checks the
 * stored range before calling the matching listener. The shown number and the enabled state of
 * both buttons change only through setNumRange.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A quantity stepper: "-", the number, "+". A step is taken only inside [min, max] (max 0 or less:
 * no upper bound) and is reported with the new number; the caller sets the range again.
 */
public class VariableTextView extends LinearLayout implements View.OnClickListener {

    private final TextView minusView;
    private final TextView numView;
    private final TextView plusView;
    private int min;
    private int max;
    private int num;
    private OnNumChangeMinus onNumChangeMinus;
    private OnNumChangePlus onNumChangePlus;

    public interface OnNumChangeMinus {
        void onNumChangeMinus(int num);
    }

    public interface OnNumChangePlus {
        void onNumChangePlus(int num);
    }

    public VariableTextView(Context context) {
        this(context, null);
    }

    public VariableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        minusView = addCell(context, "-");
        numView = addCell(context, "");
        plusView = addCell(context, "+");
        minusView.setOnClickListener(this);
        plusView.setOnClickListener(this);
    }

    private TextView addCell(Context context, String text) {
        TextView cell = new TextView(context);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER);
        // 8dp in pixels, truncated, e.g. 12px at density 1.5.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        cell.setPadding(padding, 0, padding, 0);
        addView(cell, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return cell;
    }

    public void setNumRange(int min, int max, int num) {
        this.min = min;
        this.max = max;
        this.num = num;
        numView.setText(String.valueOf(num));
        // These enabled states mirror the checks in onClick, e.g. min 1, max 5, num 5 disables
        // plus only, while max 0 keeps plus enabled at any num.
        minusView.setEnabled(num > min);
        plusView.setEnabled(max <= 0 || num < max);
    }

    /**
     * Same as setNumRange.
     */
    public void setNumberRange(int min, int max, int num) {
        setNumRange(min, max, num);
    }

    public int getNum() {
        return num;
    }

    public void setOnNumChangeMinus(OnNumChangeMinus onNumChangeMinus) {
        this.onNumChangeMinus = onNumChangeMinus;
    }

    public void setOnNumChangePlus(OnNumChangePlus onNumChangePlus) {
        this.onNumChangePlus = onNumChangePlus;
    }

    @Override
    public void onClick(View v) {
        // The stored num is not changed here; the listener gets num - 1, and the display keeps the
        // old number until setNumRange is called with the new one.
        if (v == minusView && num > min) {
            if (onNumChangeMinus != null) {
                onNumChangeMinus.onNumChangeMinus(num - 1);
            }
        } else if (v == plusView && (max <= 0 || num < max)) {
            // Reached only below max or with no upper bound, e.g. max 3 and num 3 ignore the tap
            // even with a listener set.
            if (onNumChangePlus != null) {
                onNumChangePlus.onNumChangePlus(num + 1);
            }
        }
    }
}
