/*
 * Stepper made of a minus button, an editable number and a plus button, with its range and step
 * read from XML attributes. Buttons, setNum and typing all only write text; the TextWatcher then
 * checks it, keeping the value in [minNum, maxNum], and marks a button selected when the value
 * sits on its bound. A selected button ignores clicks, and the listener hears only values that end
 * up in range. The child views exist only after onFinishInflate, so the widget has to be inflated
 * from XML before setNum or the bound setters are used.
 */
package com.lorbefen.mall.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevo.mobile.R;

public class NumberInput extends LinearLayout {

    TextView decreaseButton;
    TextView increaseButton;
    EditText inputView;

    volatile int num;
    int maxNum = Integer.MAX_VALUE;
    int minNum = 0;
    int interval = 1;

    OnInputNumChangedListener listener;


    public NumberInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NumberInput);
        // Indexes 0 to 2 are positions in the R.styleable.NumberInput array: 2 is the maximum, 1
        // the minimum, 0 the step.
        maxNum = a.getInt(2, Integer.MAX_VALUE);
        minNum = a.getInt(1, 0);
        interval = a.getInt(0, 1);
        // The value starts at the minimum, shown as the field's hint.
        num = minNum;
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int h = getMeasuredHeight();
        // Buttons become squares of the measured height, 2px shorter; a height of 50 gives 50x48
        // buttons and text size 10, because h / 5 is integer division.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(h, h - 2);
        decreaseButton.setLayoutParams(params);
        increaseButton.setLayoutParams(params);
        decreaseButton.setTextSize(h / 5);
        increaseButton.setTextSize(h / 5);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //添加内容
        View inflate = View.inflate(getContext(), R.layout.widget_number_input, this);
        decreaseButton = (TextView) inflate.findViewById(R.id.less);
        increaseButton = (TextView) inflate.findViewById(R.id.more);
        inputView = (EditText) inflate.findViewById(R.id.input);

        inputView.setHint(String.valueOf(num));
        inputView.clearFocus();

        decreaseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.clearFocus();
                // A selected button marks a reached bound; otherwise the stepped value is written
                // as text and the watcher checks it, so with num 3, step 2 and minimum 0 a minus
                // tap writes "1".
                if (!v.isSelected()) {
                    inputView.setText(String.valueOf(num - interval));
                }
            }
        });
        increaseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                inputView.clearFocus();
                if (!v.isSelected()) {
                    inputView.setText(String.valueOf(num + interval));
                }
            }
        });
        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    // Editing s here calls afterTextChanged again, so an empty field becomes the
                    // minimum and the second pass checks it and notifies the listener.
                    s.replace(0, s.length(), String.valueOf(num = minNum));
                } else {
                    // One leading zero goes per pass and each delete calls this method again, so
                    // "007" becomes "07", then "7".
                    if(s.length() > 1 && s.toString().startsWith("0")) {
                        s.delete(0, 1);
                    }
                    int i;
                    try {
                        i = Integer.parseInt(s.toString());
                    } catch (NumberFormatException e) {
                        // Text that does not fit in an int is rewritten to the current value.
                        s.replace(0, s.length(), String.valueOf(num));
                        return;
                    }
                    // Above the maximum the text is rewritten to it; for maximum 10, typing "15"
                    // gives "10", and the new pass marks plus selected and notifies.
                    if (i > maxNum) {
                        num = maxNum;
                        s.replace(0, s.length(), String.valueOf(num));
                    } else {
                        // In this branch i is at most maxNum, so plus is selected only when the
                        // value equals the maximum.
                        increaseButton.setSelected(i >= maxNum);
                        i = Integer.parseInt(s.toString());
                        // Values below the minimum, such as "-5" with minimum 0, are rewritten to
                        // the minimum and checked again by the next pass.
                        if (i < minNum) {
                            num = minNum;
                            s.replace(0, s.length(), String.valueOf(num));
                        } else {
                            decreaseButton.setSelected(i <= minNum);
                            num = i;
                            // Only this in-range branch notifies, so clamped input reaches the
                            // listener through the pass that follows its rewrite.
                            if(listener != null){
                                listener.onNumChanged(num);
                            }
                        }
                    }
                }
            }
        });
    }


    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        // The text goes through the watcher, so a value outside the range is clamped there and num
        // follows it.
        this.num = num;
        inputView.setText(String.valueOf(num));
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
        // Reapplying the current value clamps it to the new bound; with num 8, setMaxNum(5) leaves
        // 5.
        setNum(this.num);
    }

    public int getMinNum() {
        return minNum;
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
        setNum(this.num);
    }

    public int getInterval() {
        return interval;
    }

    public void setInterval(int interval) {
        // The step is used from the next button tap; the current value is not changed.
        this.interval = interval;
    }

    public OnInputNumChangedListener getListener() {
        return listener;
    }

    public void setListener(OnInputNumChangedListener listener) {
        this.listener = listener;
    }

    public interface OnInputNumChangedListener {
        void onNumChanged(int nowNum);
    }
}
