/*
 * Keeps an integer between minValue and maxValue and shows it in a text field between a minus and
 * a plus button. Each path that changes the number (a button tap, setNum, setMaxValue, or typing
 * and then leaving the field) clamps it and then calls showNum, which rewrites the text and
 * enables a button only while a step that way stays in range. Typed text is read back only by
 * readNum, which runs on focus loss, on a button tap and in getNum; the listener hears only button
 * steps.
 */
package com.lorrevo.mobile.widget;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * A number stepper: "-" button, the number, "+" button. The number stays between 1 and the
 * maximum; each change made with the buttons is reported to the OnNumChangeListener.
 */
public class AddAndSubView extends LinearLayout implements View.OnClickListener {

    public interface OnNumChangeListener {
        void onNumChange(View view, int num);
    }

    private final Button subButton;
    private final EditText editText;
    private final Button addButton;
    /**
     * The value of record; the field's text may differ from it until readNum runs.
     */
    private int num = 1;
    private int minValue = 1;
    private int maxValue = Integer.MAX_VALUE;
    private OnNumChangeListener onNumChangeListener;

    public AddAndSubView(Context context) {
        this(context, null);
    }

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        subButton = new Button(context);
        subButton.setText("-");
        editText = new EditText(context);
        editText.setGravity(Gravity.CENTER);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setMinEms(2);
        addButton = new Button(context);
        addButton.setText("+");
        addView(subButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(editText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(addButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        subButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    readNum();
                    showNum();
                }
            }
        });
        // Shows the starting 1 and disables the minus button, since 1 is not above minValue.
        showNum();
    }

    private void readNum() {
        try {
            // Clamps the typed number into range, so "0" becomes 1; empty or non-numeric text, or
            // digits beyond int range, throw and leave num unchanged.
            num = Math.max(minValue, Math.min(maxValue, Integer.parseInt(editText.getText().toString().trim())));
        } catch (NumberFormatException e) {
            // keep the last valid number
        }
    }

    @Override
    public void onClick(View v) {
        // A just-typed value becomes the base of the step, so typing 5 and then tapping plus gives
        // 6, not the old number plus one.
        readNum();
        showNum();
        int next = v == addButton ? num + 1 : num - 1;
        // A step past either bound is dropped and the listener is not called.
        if (next < minValue || next > maxValue) {
            return;
        }
        num = next;
        showNum();
        if (onNumChangeListener != null) {
            onNumChangeListener.onNumChange(this, num);
        }
    }

    private void showNum() {
        editText.setText(String.valueOf(num));
        subButton.setEnabled(num > minValue);
        addButton.setEnabled(num < maxValue);
    }

    public int getNum() {
        readNum();
        return num;
    }

    /** Sets the number, kept within the bounds. */
    public void setNum(int num) {
        this.num = Math.max(minValue, Math.min(maxValue, num));
        showNum();
    }

    public void setMaxValue(int maxValue) {
        // A maximum below minValue is raised to it, and setNum re-clamps the current number, so
        // lowering the maximum from 10 to 3 while 7 is showing shows 3.
        this.maxValue = Math.max(minValue, maxValue);
        setNum(num);
    }

    /** Backgrounds of the "+" (right) and "-" (left) buttons. */
    public void setButtonBackgrounds(int addBackground, int subBackground) {
        addButton.setBackgroundResource(addBackground);
        subButton.setBackgroundResource(subBackground);
    }

    public void setOnNumChangeListener(OnNumChangeListener onNumChangeListener) {
        this.onNumChangeListener = onNumChangeListener;
    }

    public EditText getEditText() {
        return editText;
    }

    public Button getAddButton() {
        return addButton;
    }

    public Button getSubButton() {
        return subButton;
    }
}
